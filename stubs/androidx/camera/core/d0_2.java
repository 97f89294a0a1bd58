package androidx.camera.core;

/** Stand-in for a CameraX core class (androidx.camera is not served) under its shrunk name, for its nested callback a_2. */
public final class d0_2 {
    private d0_2() {
    }

    /** The callback that takes a t1_2. */
    public interface a_2 {
        void a(t1_2 input);
    }
}
