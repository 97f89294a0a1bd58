package androidx.camera.core.impl;

/** Stand-in for CameraX's CameraCaptureFailure (androidx.camera is not served): why one capture request failed. */
public class CameraCaptureFailure {
}
