package androidx.camera.view;

import androidx.camera.core.SurfaceRequest;

/**
 * Stand-in for CameraX view's TextureViewImplementation (androidx.camera is not served): l: the listener told once its
 * surface is no longer used; g: the pending surface release; h: the surface request being served.
 */
public final class e_2 {
    public Object l;
    public Object g;
    public SurfaceRequest h;
}
