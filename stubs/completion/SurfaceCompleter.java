package completion;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for CameraX's surface future entry (androidx.camera is not served): the future of a surface being provided. */
public final class SurfaceCompleter {
    public final ListenableFuture<Object> future;

    public SurfaceCompleter(ListenableFuture<Object> future) {
        this.future = future;
    }
}
