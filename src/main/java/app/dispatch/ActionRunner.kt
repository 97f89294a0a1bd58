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
            1 -> ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            2 -> {
                target as androidx.room.n_2
                throw NullPointerException()
            }
            else -> ZelleFragment.requestZelleToken(target as ZelleFragment)
        }
    }
}
