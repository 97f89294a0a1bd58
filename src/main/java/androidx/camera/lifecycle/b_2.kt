package androidx.camera.lifecycle

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.bridge.PhotoPicker
import app.dispatch.postPickedPhoto
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ZelleFragment
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer
import com.banking.bankinglibrary.utils.Utils

/**
 * Activity results of several screens; kind 0: ZelleFragment back from step-up authentication (done: the token is
 * asked for again; else the host is told), kind 2: the photo PhotoPicker's gallery gave, handed to the page.
 */
class b_2(@JvmField val target: Any, @JvmField val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val fragment = target as ZelleFragment
                fragment.firstResume = true
                if (result.resultCode == Activity.RESULT_OK) {
                    ZelleFragment.requestZelleToken(fragment)
                } else {
                    val error = ErrorDataContainer()
                    error.setErrorMessage(Utils.getString(R.string.AlertMessage_ZelleUnexpectedError))
                    fragment.listener?.onError(error)
                }
            }
            2 -> postPickedPhoto(target as PhotoPicker, result)
        }
    }
}
