package androidx.camera.core.impl;

/** Stand-in for CameraX's ImageReaderProxy (androidx.camera is not served): a source of images; a_2: its image listener. */
public interface h0_2 {
    /** Told that the reader has an image to take. */
    interface a_2 {
        void a(h0_2 reader);
    }
}
