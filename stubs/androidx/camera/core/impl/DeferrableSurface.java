package androidx.camera.core.impl;

/** Stand-in for CameraX's DeferrableSurface (androidx.camera is not served): a surface handed to the camera. */
public class DeferrableSurface {
    /** Lets go of one use of the surface; the stand-in's device draws on no surface, so there is nothing to free. */
    public void b() {
    }
}
