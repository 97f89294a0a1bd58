package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for CameraX camera2's CaptureSession (androidx.camera is not served): a; the session's lock; n: the completer
 * of its release future, set once.
 */
public final class CaptureSession {
    public final Object a = new Object();
    public CallbackToFutureAdapter.Completer<Object> n;
}
