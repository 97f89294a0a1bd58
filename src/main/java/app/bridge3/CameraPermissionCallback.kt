package app.bridge3

import androidx.activity.result.ActivityResultCallback
import app.bridge.PhotoPicker

/** Camera permission: the camera opens once it is granted. */
class CameraPermissionCallback(@JvmField val picker: PhotoPicker, @JvmField val kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) picker.launchCamera()
    }
}
