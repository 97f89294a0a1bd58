package androidx.camera.core;

import android.graphics.Bitmap;

import standin.camera.CameraFrames;

/**
 * Stand-in for CameraX's Preview (androidx.camera:camera-core is not served): once bound, it hands the stand-in
 * camera's frame (standin.camera.CameraFrames) to its surface provider.
 */
public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        deliver();
    }

    @Override
    void onBound(boolean isBound) {
        super.onBound(isBound);
        deliver();
    }

    private void deliver() {
        if (bound && surfaceProvider != null) {
            Bitmap frame = CameraFrames.frame();
            if (frame != null) {
                surfaceProvider.onFrame(frame);
            }
        }
    }

    /** Where the preview frames go: the PreviewView stand-in's. */
    public interface SurfaceProvider {
        void onFrame(Bitmap frame);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
