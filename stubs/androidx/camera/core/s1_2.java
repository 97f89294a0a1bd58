package androidx.camera.core;

/** Stand-in for a CameraX core internal (androidx.camera is not served): work done once it is due, by a(). */
public interface s1_2 {
    void a();
}
