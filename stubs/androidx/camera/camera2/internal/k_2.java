package androidx.camera.camera2.internal;

/**
 * Stand-in for CameraX camera2's SynchronizedCaptureSession (androidx.camera is not served): b(): the state callback
 * it reports to; a_2.m: told that a session has closed.
 */
public interface k_2 {
    a_2 b();

    interface a_2 {
        void m(k_2 session);
    }
}
