package barcode;

import com.google.zxing.Result;

/**
 * Stand-in for zxing-android-embedded's BarcodeResult with the source data it keeps to itself: result: the decoded
 * barcode; source: the preview frame it was read from (image, its ImageFormat and rotation in degrees).
 */
public class ScanResult {
    public final Result result;
    public final Source source;

    public ScanResult(Result result, Source source) {
        this.result = result;
        this.source = source;
    }

    public static final class Source {
        public final Image image;
        public final int format;
        public final int rotation;

        public Source(Image image, int format, int rotation) {
            this.image = image;
            this.format = format;
            this.rotation = rotation;
        }
    }

    public static final class Image {
        public final byte[] data;
        public final int width;
        public final int height;

        public Image(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }
}
