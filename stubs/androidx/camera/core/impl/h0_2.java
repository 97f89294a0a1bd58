package androidx.camera.core.impl;

/** Stand-in for CameraX's ImageReaderProxy (androidx.camera is not served): a source of images; a_2: its image listener. */
public interface h0_2 {
    /** The newest image the reader holds, or null when it holds none (these stand-ins are fed no frames of their own). */
    default androidx.camera.core.ImageProxy acquireLatestImage() {
        return null;
    }

    /** Told that the reader has an image to take. */
    interface a_2 {
        void a(h0_2 reader);
    }
}
