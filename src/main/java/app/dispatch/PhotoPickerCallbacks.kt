package app.dispatch

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.bridge.PhotoPicker
import app.permission.PermissionHelper
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

// PhotoPicker's result callbacks: each hands the photo taken or picked to the page, or goes on once a permission is
// granted. kind is the number the picker gives each.

/** A photo picked from the gallery or a document provider: its content read and handed to the page. */
fun postPickedPhoto(picker: PhotoPicker, result: ActivityResult) {
    val uri = result.data?.data
    if (result.resultCode != Activity.RESULT_OK || uri == null) return
    val bitmap = picker.fragment.requireContext().contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
    picker.postResult(BridgeFragment.jpegDataUrl(bitmap))
}

/** The camera's answer: the photo comes back as the "data" extra. */
class CaptureResultCallback(@JvmField val picker: PhotoPicker, @JvmField val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val photo = result.data?.extras?.get("data") as? Bitmap
        if (result.resultCode == Activity.RESULT_OK && photo != null) picker.postResult(BridgeFragment.jpegDataUrl(photo))
    }
}

/** Back from the system settings: the camera opens if its permission is granted now. */
class SettingsResultCallback(@JvmField val picker: PhotoPicker, @JvmField val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (PermissionHelper.hasCameraPermission(picker.fragment.requireContext())) picker.launchCamera()
    }
}

/** Hands the payload to the page. */
class DelayedResultTask(@JvmField val kind: Int, @JvmField val picker: PhotoPicker, @JvmField val payload: String) : Runnable {
    override fun run() {
        picker.evaluator(payload)
    }
}
