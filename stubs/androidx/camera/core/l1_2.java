package androidx.camera.core;

/** Stand-in for CameraX's Preview internals (androidx.camera is not served); d_2: its SurfaceProvider, handed each surface request. */
public final class l1_2 {
    public interface d_2 {
        void a(SurfaceRequest request);
    }
}
