/*
 * Runs one of four unrelated deferred actions chosen by kind, casting target and argument to the
 * types that branch needs; kind 2 guarantees its task finishes even when the wrapped runnable
 * throws, and any kind other than 0, 1 or 2 treats target as a string callback.
 */
package app.dispatch

import android.content.Intent
import android.text.TextUtils
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.core.view.c1_2
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.LoginFragment
import com.banking.bankinglibrary.notifications.ns.NSCoordinator
import com.banking.bankinglibrary.utils.Utils
import org.json.JSONObject

class TaskRunnable3(
    val kind: Int,
    val target: Any?,
    val argument: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val cameraImpl = target as Camera2CameraImpl
                val arg = argument as String
                cameraImpl.p("" + arg + "")
                cameraImpl.a.c(arg)
                cameraImpl.F()
            }
            1 -> {
                val loginFragment = target as LoginFragment
                val intent = argument as Intent
                var lockoutMsg = intent.getStringExtra("")
                // TextUtils.isEmpty is true for both null and "", so a missing extra also falls
                // back to the fragment's locked-user message.
                if (TextUtils.isEmpty(lockoutMsg)) {
                    lockoutMsg = loginFragment.getLockedUserMessage()
                }
                loginFragment.showLoginErrorDialog(0, lockoutMsg, Utils.getString(R.string.unlock_login_label))
            }
            2 -> {
                val task = target as NSCoordinator.PendingTask
                val runnable = argument as Runnable
                // finish() sits in finally so the coordinator's task completes even if the
                // runnable throws; the exception still propagates afterwards.
                try { runnable.run() } finally { task.finish() }
            }
            else -> {
                val callback = target as (String) -> Unit
                val json = argument as JSONObject
                // The JSON's toString() is wrapped between two fixed strings and the combined text
                // is passed to the callback in one call.
                callback.invoke(c1_2.D(2491, "") + json + c1_2.D(-70, ""))
            }
        }
    }
}
