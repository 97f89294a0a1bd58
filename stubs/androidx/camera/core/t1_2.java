package androidx.camera.core;

/** Stand-in for a CameraX core type (androidx.camera is not served) under its shrunk name: the input an analyzer (d0_2.a_2) takes. */
public interface t1_2 {
}
