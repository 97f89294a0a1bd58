package androidx.camera.core;

/** Stand-in for CameraX's UseCase (androidx.camera:camera-core is not served): the base of the use cases bound. */
public abstract class UseCase {
    volatile boolean bound;

    /** Called by the stand-in ProcessCameraProvider when the use case is bound to or unbound from the camera. */
    void onBound(boolean isBound) {
        bound = isBound;
    }

    public static void bind(UseCase useCase, boolean isBound) {
        useCase.onBound(isBound);
    }
}
