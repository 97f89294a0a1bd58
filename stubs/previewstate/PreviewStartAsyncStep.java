package previewstate;

import androidx.camera.view.a_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import futures.ChainedFuture;

/**
 * Stand-in for the second step of CameraX view's preview-stream start (androidx.camera is not served): waits for the
 * view's next frame, which the stand-in preview has as soon as it is bound.
 */
public final class PreviewStartAsyncStep implements ChainedFuture.AsyncFunction<Object, Object> {
    private final a_2 observer;

    public PreviewStartAsyncStep(a_2 observer) {
        this.observer = observer;
    }

    @Override
    public ListenableFuture<Object> apply(Object input) {
        return CallbackToFutureAdapter.getFuture(completer -> completer.set(null));
    }
}
