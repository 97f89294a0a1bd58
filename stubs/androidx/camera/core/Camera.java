package androidx.camera.core;

/** Stand-in for CameraX's Camera (androidx.camera:camera-core is not served): what bindToLifecycle returns. */
public interface Camera {
}
