/*
 * Runs one of two tasks picked by kind, first casting the four untyped constructor arguments to
 * the types that task needs. Kind 0 forwards a finished camera capture to the held capture
 * callback. Every other kind treats the arguments as an activity, a title, a message and a button
 * label, and shows an alert dialog built from them. Callers must pass the arguments in the order
 * and with the types the chosen branch casts to, or run() throws ClassCastException.
 */
package app.ui

import android.app.Activity
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import androidx.appcompat.app.AlertDialog
import com.banking.bankinglibrary.activities.fragment.MultiDialogClickListener

/** Runnable that performs one of several tasks selected by [kind]. */
class ActionRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The casts are checked only here, so a wrong argument order fails when the
                // runnable runs, not when it is built.
                val holder = first as CameraCallbacks.CaptureCallbackHolder
                val session = second as CameraCaptureSession
                val request = third as CaptureRequest
                val result = fourth as TotalCaptureResult
                holder.callback.onCaptureCompleted(session, request, result)
                return
            }
            else -> {
                // Builds and shows a dialog; the message is only set when it is not empty.
                val ctx = first as Activity
                val title = second as String
                val message = third as String
                val positive = fourth as String
                var marker = "0"
                // parsed is always 0, so the else branch runs: the builder is created, step
                // becomes 2, and the title is set below.
                val parsed = "0".toInt()
                val absent: String? = null
                val step: Int
                val fallback: String
                var builder: AlertDialog.Builder?
                if (parsed != 0) {
                    step = 8
                    fallback = ""
                    builder = null
                } else {
                    builder = AlertDialog.Builder(ctx)
                    step = 2
                    fallback = ""
                }
                if (step != 0) {
                    builder!!.setTitle(title)
                } else {
                    builder = null
                    marker = fallback
                }
                // marker stays "0" on the path taken, so this tests message and never dereferences
                // the null absent value.
                if ((if (marker.toInt() == 0) message else absent)!!.isNotEmpty()) {
                    builder!!.setMessage(message)
                }
                builder!!.setPositiveButton(positive, MultiDialogClickListener(builder, 4))
                // create() comes after every setter because changes made to the builder after
                // create() do not reach the dialog that is shown.
                builder.create().show()
                return
            }
        }
    }
}
