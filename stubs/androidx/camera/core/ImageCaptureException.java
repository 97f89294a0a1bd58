package androidx.camera.core;

/** Stand-in for CameraX's ImageCaptureException (androidx.camera:camera-core is not served). */
public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message) {
        super(message);
    }

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
    }
}
