package previewstate;

import androidx.camera.view.a_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

/**
 * Stand-in for the first step of CameraX view's preview-stream start (androidx.camera is not served): waits for the
 * camera's first capture result; the stand-in camera's frames are there once it is open, so it is done at once.
 * callbacks: the capture callbacks it leaves on the camera (none here).
 */
public final class PreviewStartResolver implements CallbackToFutureAdapter.Resolver<Object> {
    private final Object cameraInfo;
    private final a_2 observer;
    private final List<Object> callbacks;

    public PreviewStartResolver(Object cameraInfo, a_2 observer, List<Object> callbacks) {
        this.cameraInfo = cameraInfo;
        this.observer = observer;
        this.callbacks = callbacks;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        completer.set(null);
        return "waitForCaptureResult";
    }
}
