package com.pridalia.dps.mobile.sdk.bridge.controller

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import app.bridge.JsBridge
import com.pridalia.dps.mobile.sdk.R
import java.io.ByteArrayOutputStream
import org.json.JSONObject

/**
 * The payments SDK's web page: a web view whose script reaches the device through [JsBridge]; the bridge's answers go
 * to the page's callback function.
 */
open class BridgeFragment : DialogFragment() {
    lateinit var webView: WebView
    lateinit var jsBridge: JsBridge
    private var configuration = Configuration(emptyMap())

    /** When the page's load was last posted, in milliseconds. */
    var m = 0L

    /**
     * The page's configuration: the permission-rationale texts, by permission, each with its title and message; the page's
     * address and the color of its loading indicator.
     */
    class Configuration(
        private val dialogTexts: Map<String, Map<String, String>>,
        val url: String = "",
        private val loaderColor: String = "#000000"
    ) {
        fun dialogTexts(): Map<String, Map<String, String>> = dialogTexts
        fun loaderColor(): String = loaderColor
    }

    fun configuration(): Configuration = configuration

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bridge, container, false)
        webView = view.findViewById<WebView>(R.id.bridge_web_view)!!
        webView.settings.javaScriptEnabled = true
        jsBridge = JsBridge(requireActivity(), this) { payload -> evaluate(payload) }
        webView.addJavascriptInterface(jsBridge, JS_INTERFACE)
        arguments?.let { args ->
            val texts = args.getString(ARG_DIALOG_TEXTS)?.let { textsOf(JSONObject(it)) } ?: emptyMap()
            configuration = Configuration(texts, args.getString(ARG_URL) ?: "", args.getString(ARG_LOADER_COLOR) ?: "#000000")
            args.getString(ARG_URL)?.let { webView.loadUrl(it) }
        }
        return view
    }

    /** Hands a result to the page's callback function, on the main thread. */
    fun evaluate(payload: String) {
        webView.post { webView.evaluateJavascript("$JS_CALLBACK($payload)", null) }
    }

    /** Tells the page of an action the device takes for it. */
    fun handleAction(action: String) = evaluate(JSONObject.quote(action))

    companion object {
        const val JS_INTERFACE = "Android"
        const val JS_CALLBACK = "window.bridgeCallback"
        const val ARG_URL = "url"
        const val ARG_DIALOG_TEXTS = "dialogTexts"
        const val ARG_LOADER_COLOR = "loaderColor"

        /** The bitmap as a JavaScript string: a JPEG data URL. */
        @JvmStatic
        fun jpegDataUrl(bitmap: Bitmap): String {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            return JSONObject.quote("data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
        }

        private fun textsOf(json: JSONObject): Map<String, Map<String, String>> =
            json.keys().asSequence().associateWith { key ->
                val entry = json.getJSONObject(key)
                entry.keys().asSequence().associateWith { entry.getString(it) }
            }
    }
}
