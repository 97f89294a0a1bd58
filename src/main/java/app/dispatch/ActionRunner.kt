/*
 * Lets one Runnable type stand for several fixed actions: the kind given at construction picks the
 * action, and the target is cast to the type that action needs, so a mismatched target fails with
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import androidx.camera.camera2.internal.ProcessingCaptureSession
import androidx.camera.core.impl.DeferrableSurface
import androidx.lifecycle.ProcessLifecycleOwner
import com.banking.bankinglibrary.activities.fragment.ZelleFragment

// Runnable whose body is chosen by [kind]
class ActionRunner(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as ProcessingCaptureSession).let { ps -> ps.e.forEach(DeferrableSurface::b) }
            // Pause is dispatched before stop, which is the order the lifecycle moves through.
            1 -> (target as ProcessLifecycleOwner).let { owner -> owner.dispatchPauseIfNeeded(); owner.dispatchStopIfNeeded() }
            2 -> {
                target as androidx.room.QueryInterceptorDatabase
                throw NullPointerException()
            }
            else -> ZelleFragment.requestZelleToken(target as ZelleFragment)
        }
    }
}
