package androidx.camera.core;

/** Stand-in for CameraX's CameraSelector (androidx.camera:camera-core is not served): the back camera only. */
public final class CameraSelector {
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
