package androidx.camera.core;

import android.view.Surface;

/**
 * Stand-in for CameraX's SurfaceRequest (androidx.camera:camera-core is not served): a use case's request for a
 * surface, whose provider is told the result of providing one.
 */
public final class SurfaceRequest {
    /** Stand-in for CameraX's SurfaceRequest.Result: how the surface provided was used, and the surface. */
    public static final class f_2 {
        private final int code;
        private final Surface surface;

        public f_2(int code, Surface surface) {
            this.code = code;
            this.surface = surface;
        }

        public int a() {
            return code;
        }

        public Surface b() {
            return surface;
        }
    }

    /** Stand-in for the listener CameraX tells a surface's result to. */
    public interface g_2 {
        void a(f_2 result);
    }
}
