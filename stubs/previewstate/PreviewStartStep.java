package previewstate;

import androidx.arch.core.util.Function;
import androidx.camera.view.PreviewView;
import androidx.camera.view.a_2;

/** Stand-in for the last step of CameraX view's preview-stream start (androidx.camera is not served): the stream is on. */
public final class PreviewStartStep implements Function<Object, Object> {
    private final a_2 observer;

    public PreviewStartStep(a_2 observer) {
        this.observer = observer;
    }

    @Override
    public Object apply(Object input) {
        observer.a(PreviewView.StreamState.STREAMING);
        return null;
    }
}
