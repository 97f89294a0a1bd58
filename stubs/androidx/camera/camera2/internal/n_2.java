package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for a CameraX camera2 internal (androidx.camera is not served): the holder of the completer of a future that
 * the camera completes later.
 */
public class n_2 {
    public CallbackToFutureAdapter.Completer<Object> r;
}
