package previewstate;

import androidx.camera.view.a_2;

import java.util.List;

import futures.FutureHelpers;

/**
 * Stand-in for the end of CameraX view's preview-stream start (androidx.camera is not served): the start is over
 * (done or failed); the capture callbacks it left are let go of.
 */
public final class PreviewStartCallback implements FutureHelpers.FutureCallback<Object> {
    private final Object cameraInfo;
    private final a_2 observer;
    private final List<Object> callbacks;

    public PreviewStartCallback(Object cameraInfo, a_2 observer, List<Object> callbacks) {
        this.cameraInfo = cameraInfo;
        this.observer = observer;
        this.callbacks = callbacks;
    }

    @Override
    public void onSuccess(Object result) {
        observer.e = null;
    }

    @Override
    public void onFailure(Throwable t) {
        observer.e = null;
        callbacks.clear();
    }
}
