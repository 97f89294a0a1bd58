package standin.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Stand-in for the device's camera sensor (Robolectric has no camera): the image file whose pixels the CameraX
 * stand-in's preview, analysis and capture deliver. The start command or a test names it, through
 * {@link #setImageFile(File)} or the system property {@code camera.image}; with none named, the device has no camera.
 */
public final class CameraFrames {
    private static File imageFile;

    private CameraFrames() {
    }

    public static synchronized void setImageFile(File file) {
        imageFile = file;
    }

    public static synchronized File getImageFile() {
        if (imageFile != null) {
            return imageFile;
        }
        String named = System.getProperty("camera.image", "");
        return named.isEmpty() ? null : new File(named);
    }

    /** True when an image file is named and exists: the device has a back camera. */
    public static boolean hasCamera() {
        File file = getImageFile();
        return file != null && file.isFile();
    }

    /** The current frame, decoded from the image file, or null without a camera. */
    public static Bitmap frame() {
        File file = getImageFile();
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
