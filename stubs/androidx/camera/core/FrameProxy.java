package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Part of the CameraX stand-in: a frame of the stand-in camera (standin.camera.CameraFrames) as an ImageProxy,
 * YUV_420_888 for analysis as CameraX's ImageAnalysis gives it, or one JPEG plane as ImageCapture gives it.
 */
final class FrameProxy implements ImageProxy {
    private final int format;
    private final int width;
    private final int height;
    private final PlaneProxy[] planes;
    private Rect cropRect;
    private boolean closed;
    private final Runnable onClose;

    private FrameProxy(int format, int width, int height, PlaneProxy[] planes, Runnable onClose) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.planes = planes;
        this.cropRect = new Rect(0, 0, width, height);
        this.onClose = onClose;
    }

    static FrameProxy jpeg(Bitmap frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
        byte[] bytes = out.toByteArray();
        return new FrameProxy(ImageFormat.JPEG, frame.getWidth(), frame.getHeight(),
                new PlaneProxy[] {plane(bytes, frame.getWidth(), 1)}, null);
    }

    static FrameProxy yuv(Bitmap frame, Runnable onClose) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] argb = new int[w * h];
        frame.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] y = new byte[w * h];
        byte[] u = new byte[(w / 2) * (h / 2)];
        byte[] v = new byte[(w / 2) * (h / 2)];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int c = argb[row * w + col];
                int r = Color.red(c);
                int g = Color.green(c);
                int b = Color.blue(c);
                y[row * w + col] = (byte) Math.min(255, Math.max(0, (int) (0.299 * r + 0.587 * g + 0.114 * b)));
                if (row % 2 == 0 && col % 2 == 0 && row / 2 < h / 2 && col / 2 < w / 2) {
                    int i = (row / 2) * (w / 2) + col / 2;
                    u[i] = (byte) Math.min(255, Math.max(0, (int) (128 - 0.169 * r - 0.331 * g + 0.5 * b)));
                    v[i] = (byte) Math.min(255, Math.max(0, (int) (128 + 0.5 * r - 0.419 * g - 0.081 * b)));
                }
            }
        }
        return new FrameProxy(ImageFormat.YUV_420_888, w, h,
                new PlaneProxy[] {plane(y, w, 1), plane(u, w / 2, 1), plane(v, w / 2, 1)}, onClose);
    }

    private static PlaneProxy plane(byte[] bytes, int rowStride, int pixelStride) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new PlaneProxy() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return pixelStride;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }
        };
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            if (onClose != null) {
                onClose.run();
            }
        }
    }

    @Override
    public Rect getCropRect() {
        return cropRect;
    }

    @Override
    public void setCropRect(Rect rect) {
        cropRect = rect == null ? new Rect(0, 0, width, height) : new Rect(rect);
    }

    @Override
    public int getFormat() {
        return format;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public PlaneProxy[] getPlanes() {
        return planes;
    }

    @Override
    public ImageInfo getImageInfo() {
        // Unlike CameraX, whose timestamp belongs to the frame, this stub reads the clock on each
        // getImageInfo call, and rotation is always 0.
        long timestamp = System.nanoTime();
        return new ImageInfo() {
            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public int getRotationDegrees() {
                return 0;
            }
        };
    }

    /** The stand-in camera has no android.media.Image behind its frames. */
    @Override
    public Image getImage() {
        return null;
    }
}
