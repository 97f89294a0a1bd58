/*
 * A daemon thread hands each YUV frame to the analyzer's executor, then waits for its close and
 * 100 ms more before the next.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

import java.util.concurrent.Executor;

import standin.camera.CameraFrames;

/**
 * Stand-in for CameraX's ImageAnalysis (androidx.camera:camera-core is not served): while bound with an analyzer,
 * it delivers the stand-in camera's frame (standin.camera.CameraFrames) as YUV_420_888 ImageProxys, one at a time:
 * the next frame comes only after the analyzer closed the last one (STRATEGY_KEEP_ONLY_LATEST).
 */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    private static final long FRAME_INTERVAL_MILLIS = 100;

    private Executor executor;
    private Analyzer analyzer;
    private Thread frameThread;

    private ImageAnalysis() {
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        startFrames();
    }

    public synchronized void clearAnalyzer() {
        analyzer = null;
        executor = null;
    }

    @Override
    synchronized void onBound(boolean isBound) {
        super.onBound(isBound);
        startFrames();
    }

    private synchronized void startFrames() {
        if (!bound || analyzer == null || (frameThread != null && frameThread.isAlive())) {
            return;
        }
        frameThread = new Thread(this::frames, "standin-camera-analysis");
        frameThread.setDaemon(true);
        frameThread.start();
    }

    private void frames() {
        Bitmap frame = CameraFrames.frame();
        while (frame != null) {
            Executor deliverOn;
            Analyzer deliverTo;
            synchronized (this) {
                deliverOn = executor;
                deliverTo = analyzer;
            }
            if (!bound || deliverTo == null) {
                return;
            }
            Object closed = new Object();
            boolean[] done = {false};
            FrameProxy proxy = FrameProxy.yuv(frame, () -> {
                synchronized (closed) {
                    done[0] = true;
                    closed.notifyAll();
                }
            });
            deliverOn.execute(() -> deliverTo.analyze(proxy));
            try {
                synchronized (closed) {
                    while (!done[0] && bound) {
                        closed.wait(FRAME_INTERVAL_MILLIS);
                    }
                }
                Thread.sleep(FRAME_INTERVAL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        /**
         * Ignored, as is the target resolution below: frames keep the bitmap's size and always
         * wait for their close.
         */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
