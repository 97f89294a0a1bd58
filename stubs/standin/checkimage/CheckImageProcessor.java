// Stand-in for the check-image processing vendor SDK (not to be had here).
package standin.checkimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-image processing SDK: it checks a picture of a check's front or back and names the hard errors it
 * finds, from the picture itself: smaller than 800x350 pixels (UndersizedImage), a mean brightness under 60 of 255
 * (TooDark) or over 235 (TooLight); the back's errors carry the "Back" prefix. No error: the picture is usable.
 */
public final class CheckImageProcessor {
    public static final int MIN_WIDTH = 800;
    public static final int MIN_HEIGHT = 350;

    private CheckImageProcessor() {
    }

    public static String[] process(byte[] image, boolean back) {
        Bitmap bitmap = image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
        List<String> errors = new ArrayList<>();
        if (bitmap == null) {
            errors.add("SystemError");
            return errors.toArray(new String[0]);
        }
        if (bitmap.getWidth() < MIN_WIDTH || bitmap.getHeight() < MIN_HEIGHT) {
            errors.add(back ? "BackUndersizedImage" : "UndersizedImage");
        }
        long sum = 0;
        int step = Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 64);
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                int pixel = bitmap.getPixel(x, y);
                sum += (299 * ((pixel >> 16) & 0xff) + 587 * ((pixel >> 8) & 0xff) + 114 * (pixel & 0xff)) / 1000;
                count++;
            }
        }
        long mean = sum / count;
        if (mean < 60) {
            errors.add(back ? "BackTooDark" : "TooDark");
        } else if (mean > 235) {
            errors.add(back ? "BackTooLight" : "TooLight");
        }
        return errors.toArray(new String[0]);
    }
}
