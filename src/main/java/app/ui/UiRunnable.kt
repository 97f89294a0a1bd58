/*
 * Runs one of five small tasks selected by kind, first casting the two untyped arguments. It
 * forwards a camera device close, passes a surface request result on, delivers a retrieved
 * typeface, clears two flags on a login activity, or hands a script string to a contacts bridge's
 * evaluator. Any kind outside 0 to 3 takes the script branch.
 */
package app.ui

import android.graphics.Typeface
import android.hardware.camera2.CameraDevice
import androidx.camera.core.SurfaceRequest
import app.bridge.ContactsBridge
import app.bridge2.DispatchAction
import androidx.core.content.res.ResourcesCompat
import com.banking.bankinglibrary.activities.LoginActivity
import java.util.concurrent.atomic.AtomicBoolean

/** Runnable that performs one of several tasks selected by [kind]. */
class UiRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val holder = first as DeviceCallbacks.StateCallbackHolder
                val device = second as CameraDevice
                holder.callback.onClosed(device)
                return
            }
            1 -> {
                val listener = first as SurfaceRequest.g_2
                val result = second as SurfaceRequest.f_2
                (listener as DispatchAction).a(result)
                return
            }
            2 -> {
                val holder = first as ResourcesCompat.FontCallback
                val typeface = second as Typeface
                holder.onFontRetrieved(typeface)
                return
            }
            3 -> {
                val activity = first as LoginActivity
                val isEnabled = second as AtomicBoolean
                activity.suppressQuickBalance = false
                // The AtomicBoolean may be shared, so every holder of it sees false after this.
                isEnabled.set(false)
                return
            }
            else -> {
                val bridge = first as ContactsBridge
                val js = second as String
                bridge.jsEvaluator.invoke(js)
                return
            }
        }
    }
}
