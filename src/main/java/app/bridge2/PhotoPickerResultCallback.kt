package app.bridge2

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.bridge.PhotoPicker
import app.dispatch.postPickedPhoto

/** The system photo picker's answer: the picked photo handed to the page. */
class PhotoPickerResultCallback(@JvmField val picker: PhotoPicker, @JvmField val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) = postPickedPhoto(picker, result)
}
