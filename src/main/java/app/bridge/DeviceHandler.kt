/*
 * Answers the page's two device questions by building a JSON object and passing its text to the
 * shared callback: one reports platform, OS release, maker, model and app version, the other
 * whether the active network reaches the internet and over which transport.
 */
package app.bridge

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.webkit.JavascriptInterface
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONObject

/** Tells the page about the device and its network. */
class DeviceHandler(private val fragment: BridgeFragment, private val callback: JsEvalCallback) : DeviceBridgeInterface {

    @JavascriptInterface
    override fun getDeviceInfo() {
        val context = fragment.requireContext()
        // Flags 0 asks for no extra package details, since only versionName is read; org.json's
        // put drops the key when that value is null.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        callback(
            JSONObject()
                .put("platform", "android")
                .put("osVersion", Build.VERSION.RELEASE)
                .put("manufacturer", Build.MANUFACTURER)
                .put("model", Build.MODEL)
                .put("appVersion", info.versionName)
                .toString()
        )
    }

    @JavascriptInterface
    override fun checkNetworkStatus() {
        val manager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        val connected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        // Wi-Fi is tested before cellular, so a network with both transports reports "wifi"; no
        // active network gives "none" with connected false.
        val type = when {
            capabilities == null -> "none"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            else -> "other"
        }
        callback(JSONObject().put("connected", connected).put("type", type).toString())
    }
}
