package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.dispatch.CameraSessionController;

/**
 * Stand-in for a CameraX camera2 internal (androidx.camera is not served) under its shrunk name: the task the camera
 * control runs on its executor to complete a future's completer (kind 0: once the control has taken the request).
 */
public final class b_2 implements Runnable {
    private final int kind;
    private final CameraSessionController controller;
    private final CallbackToFutureAdapter.Completer<Object> completer;

    public b_2(int kind, CameraSessionController controller, CallbackToFutureAdapter.Completer<Object> completer) {
        this.kind = kind;
        this.controller = controller;
        this.completer = completer;
    }

    @Override
    public void run() {
        if (kind == 0) {
            completer.set(null);
        }
    }
}
