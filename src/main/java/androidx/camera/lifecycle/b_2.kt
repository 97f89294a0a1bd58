package androidx.camera.lifecycle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.bridge.PhotoPicker
import app.dispatch.postPickedPhoto

/** Activity results of several screens; kind 2: the photo PhotoPicker's gallery gave, handed to the page. */
class b_2(@JvmField val target: Any, @JvmField val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            2 -> postPickedPhoto(target as PhotoPicker, result)
        }
    }
}
