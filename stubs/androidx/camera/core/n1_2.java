package androidx.camera.core;

import androidx.camera.core.impl.h0_2;

/**
 * Stand-in for CameraX's MetadataImageReader (androidx.camera is not served): an image reader; b: its listener on the
 * underlying reader, which tells the reader's own listener of the reader this$0.
 */
public final class n1_2 implements h0_2 {
    public final Object lock = new Object();
    private ImageProxy latest;

    /** Takes the underlying reader's newest image in place of the one held (closed); callers hold {@code lock}. */
    public void imageIncoming(h0_2 reader) {
        ImageProxy image = reader.acquireLatestImage();
        if (image != null) {
            if (latest != null) {
                latest.close();
            }
            latest = image;
        }
    }

    @Override
    public ImageProxy acquireLatestImage() {
        synchronized (lock) {
            ImageProxy image = latest;
            latest = null;
            return image;
        }
    }

    public static final class b {
        public final n1_2 this$0;

        b(n1_2 reader) {
            this$0 = reader;
        }
    }
}
