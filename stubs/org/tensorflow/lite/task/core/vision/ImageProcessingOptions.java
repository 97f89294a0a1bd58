package org.tensorflow.lite.task.core.vision;

/**
 * Stand-in for TensorFlow Lite Task's ImageProcessingOptions (TFLite runs only through Android native libraries):
 * the default options (whole image, upright) are the only ones built.
 */
public final class ImageProcessingOptions {
    private ImageProcessingOptions() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public ImageProcessingOptions build() {
            return new ImageProcessingOptions();
        }
    }
}
