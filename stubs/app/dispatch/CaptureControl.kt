package app.dispatch

import android.hardware.camera2.TotalCaptureResult

/**
 * Stand-in for CameraX camera2's Camera2CameraControlImpl (androidx.camera is not served): SessionCallback, its
 * CameraControlSessionCallback, holds the listeners waiting for capture results; a listener answering true is done.
 */
object CaptureControl {
    fun interface ResultListener {
        fun onCaptureResult(result: TotalCaptureResult): Boolean
    }

    class SessionCallback {
        @JvmField
        val resultListeners: MutableSet<ResultListener> = HashSet()
    }
}
