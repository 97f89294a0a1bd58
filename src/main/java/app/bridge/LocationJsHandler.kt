/*
 * Reads one GPS fix for the web page and returns it as latitude and longitude in a JSONObject.
 * getLocation checks the fine-location grant, then asks LocationManager for a single GPS update,
 * delivered on the main looper to this object as its LocationListener. onLocationChanged packs the
 * coordinates and passes them to WebsiteHelperFunctions a second later. Every activity result from
 * the launchers registered at construction re-runs getLocation.
 */
package app.bridge

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.activity.n_2
import androidx.core.content.ContextCompat
import androidx.core.view.c1_2
import androidx.activity.result.contract.ActivityResultContracts
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONObject

class LocationJsHandler(
    val fragment: BridgeFragment,
    val callback: JsEvalCallback
) : LocationBridgeInterface, LocationListener {

    val cameraLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { getLocation() }

    init {
        // Registered only for its result callback; the launcher itself is not kept.
        fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { getLocation() }
    }

    val galleryLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { getLocation() }

    @JavascriptInterface
    override fun getLocation() {
        val context = fragment.requireContext()
        // Without the grant the call ends silently and JavaScript gets no reply.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper())
    }

    override fun onLocationChanged(location: Location) {
        val jsonObject = JSONObject().apply {
            val firstSeed = n_2.B0()
            // A seed of zero would make the remainder operation throw ArithmeticException.
            put(n_2.C0(6, if (firstSeed * 2 % firstSeed == 0) "" else n_2.C0(116, "")), location.latitude)
            val secondSeed = n_2.B0()
            put(n_2.C0(189, if (secondSeed * 5 % secondSeed == 0) "" else c1_2.D(23, "")), location.longitude)
        }

        var helperFunction: WebsiteHelperFunctions? = WebsiteHelperFunctions(callback)
        (helperFunction ?: throw NullPointerException())

        // Delivery runs on the main thread after a 1000 ms delay instead of directly inside the
        // listener callback.
        Handler(Looper.getMainLooper()).postDelayed({
            helperFunction?.locationReceived(jsonObject)
        }, 1000)
    }
}
