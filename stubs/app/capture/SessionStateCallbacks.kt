package app.capture

import android.hardware.camera2.CameraCaptureSession

/** Stand-in for CameraX camera2's CameraCaptureSessionStateCallbacks (androidx.camera is not served). */
object SessionStateCallbacks {
    /** Its SessionStateCallbackAdapter: hands each session state on to the platform callback it wraps. */
    class CaptureSessionCallbacks(@JvmField val delegate: CameraCaptureSession.StateCallback)

    /** CameraCaptureSessionCompat's StateCallbackExecutorWrapper: runs the wrapped callback on its executor. */
    class ForwardingCallback(@JvmField val callback: CameraCaptureSession.StateCallback)
}
