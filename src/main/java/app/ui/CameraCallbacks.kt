package app.ui

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraManager

/** The camera's session, capture and availability callbacks that the camera code hands on: each is called from a posted runnable. */
class CameraCallbacks {
    /** One callback that a capture's progress is handed to. */
    class CaptureCallbackHolder(val callback: CameraCaptureSession.CaptureCallback)

    /** One callback that a session state change is handed to. */
    class SessionStateCallbackHolder(val callback: CameraCaptureSession.StateCallback)

    /** One callback that a camera's availability is handed to. */
    class CameraAvailabilityCallback(val callback: CameraManager.AvailabilityCallback)
}
