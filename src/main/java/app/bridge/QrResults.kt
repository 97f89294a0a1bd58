/*
 * Turns a QR outcome into the page's JSON and posts it through the bridge: status "success" with
 * the text, or "error" with an empty result. Scanner results arrive as an intent extra, gallery
 * picks as an image decoded here.
 */
package app.bridge

import android.app.Activity
import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResult
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.pridalia.dps.mobile.sdk.activity.ScanQRActivity
import org.json.JSONObject

/** The QR code's text, scanned or read from a picked image, as the page gets it: status and result. */
object QrResults {
    private fun answer(text: String?) =
        JSONObject().put("status", if (text != null) "success" else "error").put("result", text ?: "")

    /** The scanner's answer. */
    fun scanned(bridge: QrScanBridge, result: ActivityResult) {
        // A cancelled scan posts nothing; an OK result without the extra posts an error.
        if (result.resultCode != Activity.RESULT_OK) return
        bridge.postDelayedResult(answer(result.data?.getStringExtra(ScanQRActivity.EXTRA_RESULT)))
    }

    /** The image picked from the gallery, decoded with ZXing. */
    fun picked(bridge: QrScanBridge, context: android.content.Context, result: ActivityResult) {
        val uri = result.data?.data
        if (result.resultCode != Activity.RESULT_OK || uri == null) return
        val text = try {
            val bitmap = context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
            // getPixels fills one ARGB int per pixel, row by row with stride width; a 640×480
            // image gives 307,200 ints.
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: Exception) {
            null
        }
        bridge.postDelayedResult(answer(text))
    }
}
