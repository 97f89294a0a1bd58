package androidx.camera.core;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

import standin.camera.CameraFrames;

/**
 * Stand-in for CameraX's ImageCapture (androidx.camera:camera-core is not served): a picture taken is the stand-in
 * camera's frame (standin.camera.CameraFrames) as a JPEG ImageProxy.
 */
public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    private int flashMode;

    /** The flash modes, FLASH_MODE_AUTO, FLASH_MODE_ON or FLASH_MODE_OFF. */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface FlashMode {
    }

    private ImageCapture(int flashMode) {
        this.flashMode = flashMode;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        executor.execute(() -> {
            Bitmap frame = bound ? CameraFrames.frame() : null;
            if (frame == null) {
                callback.onError(new ImageCaptureException("Camera is closed"));
            } else {
                callback.onCaptureSuccess(FrameProxy.jpeg(frame));
            }
        });
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {
        private int flashMode = FLASH_MODE_OFF;

        /**
         * Ignored here, and flash mode is only stored: neither changes the picture taken.
         */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(flashMode);
        }
    }

    /** Stand-in for ImageCapture's capture-request processor. */
    public static final class h_2 {
        /** Told the result of a capture request. */
        public interface b_2 {
            void b(Object result);
        }
    }
}
