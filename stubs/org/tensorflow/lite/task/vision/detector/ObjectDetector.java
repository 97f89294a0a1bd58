package org.tensorflow.lite.task.vision.detector;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.task.core.BaseOptions;
import org.tensorflow.lite.task.core.vision.ImageProcessingOptions;

/**
 * Stand-in for TensorFlow Lite Task's ObjectDetector (TFLite runs only through Android native libraries; the model
 * file is not run). It detects from the input image's pixels: the receipt is the bright area, the pixels brighter
 * than the midpoint of the image's darkest and brightest luminance; its bounding box is the detection, and its score
 * is the share of bright pixels within that box (1 for a plain light rectangle on a dark background). A flat image
 * (no contrast) or a score under the threshold gives no detection.
 */
public final class ObjectDetector {
    private static final int MIN_CONTRAST = 48;
    private final ObjectDetectorOptions options;

    private ObjectDetector(ObjectDetectorOptions options) {
        this.options = options;
    }

    public static ObjectDetector createFromFileAndOptions(File modelFile, ObjectDetectorOptions options)
            throws IOException {
        if (!modelFile.isFile()) {
            throw new IOException("Model file not found: " + modelFile);
        }
        return new ObjectDetector(options);
    }

    public List<Detection> detect(TensorImage image, ImageProcessingOptions processingOptions) {
        Bitmap bitmap = image.getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] luma = new int[w * h];
        int min = 255;
        int max = 0;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            luma[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            min = Math.min(min, luma[i]);
            max = Math.max(max, luma[i]);
        }
        if (max - min < MIN_CONTRAST) {
            return Collections.emptyList();
        }
        int threshold = (min + max) / 2;
        int left = w;
        int top = h;
        int right = -1;
        int bottom = -1;
        int bright = 0;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                if (luma[row * w + col] > threshold) {
                    bright++;
                    left = Math.min(left, col);
                    right = Math.max(right, col);
                    top = Math.min(top, row);
                    bottom = Math.max(bottom, row);
                }
            }
        }
        if (bright == 0) {
            return Collections.emptyList();
        }
        float score = bright / (float) ((right - left + 1) * (bottom - top + 1));
        if (score < options.scoreThreshold) {
            return Collections.emptyList();
        }
        List<Detection> detections = new ArrayList<>();
        detections.add(Detection.create(new RectF(left, top, right + 1, bottom + 1), score));
        return options.maxResults < 0 ? detections : detections.subList(0, Math.min(detections.size(), options.maxResults));
    }

    public static final class ObjectDetectorOptions {
        final int maxResults;
        final float scoreThreshold;

        private ObjectDetectorOptions(Builder builder) {
            maxResults = builder.maxResults;
            scoreThreshold = builder.scoreThreshold;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private int maxResults = -1;
            private float scoreThreshold;

            public Builder setMaxResults(int maxResults) {
                this.maxResults = maxResults;
                return this;
            }

            public Builder setScoreThreshold(float scoreThreshold) {
                this.scoreThreshold = scoreThreshold;
                return this;
            }

            public Builder setBaseOptions(BaseOptions baseOptions) {
                return this;
            }

            public ObjectDetectorOptions build() {
                return new ObjectDetectorOptions(this);
            }
        }
    }
}
