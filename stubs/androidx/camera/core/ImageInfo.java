package androidx.camera.core;

/** Stand-in for CameraX's ImageInfo (androidx.camera:camera-core is not served): the members the app calls. */
public interface ImageInfo {
    long getTimestamp();

    int getRotationDegrees();
}
