package androidx.camera.core.impl;

/** Stand-in for CameraX's CameraCaptureCallback (androidx.camera is not served): a callback for one capture request. */
public abstract class g_2 {
    /** onCaptureFailed: does nothing unless overridden. */
    public void c(CameraCaptureFailure failure) {
    }
}
