package app.bridge

import android.location.Location
import android.location.LocationListener
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.activity.n_2
import androidx.core.view.c1_2
import app.contracts.ContentPickContract
import app.contracts.StepUpResultContract
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONObject

class LocationJsHandler(
    private val fragment: BridgeFragment,
    private val callback: JsEvalCallback
) : LocationBridgeInterface, LocationListener {

    private val cameraLauncher =
        fragment.registerForActivityResult(StepUpResultContract()) { getLocation() }

    init {
        // Registered only for its result callback; the launcher itself is not kept.
        fragment.registerForActivityResult(ContentPickContract()) { getLocation() }
    }

    private val galleryLauncher =
        fragment.registerForActivityResult(StepUpResultContract()) { getLocation() }

    @JavascriptInterface
    override fun getLocation() {}

    override fun onLocationChanged(location: Location) {
        val jsonObject = JSONObject().apply {
            val firstSeed = n_2.B0()
            put(n_2.C0(6, if (firstSeed * 2 % firstSeed == 0) "" else n_2.C0(116, "")), location.latitude)
            val secondSeed = n_2.B0()
            put(n_2.C0(189, if (secondSeed * 5 % secondSeed == 0) "" else c1_2.D(23, "")), location.longitude)
        }

        var helperFunction: WebsiteHelperFunctions? = null
        (helperFunction ?: throw NullPointerException())

        Handler(Looper.getMainLooper()).postDelayed({
            helperFunction?.locationReceived(jsonObject)
        }, 1000)
    }
}
