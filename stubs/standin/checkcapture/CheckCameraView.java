// Stand-in for the check-capture vendor SDK's camera view (the SDK and the camera are not to be had here).
package standin.checkcapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.ByteArrayOutputStream;

import standin.camera.CameraFrames;

/**
 * The check-capture SDK's camera view: it shows the camera's frame (the image file of {@link CameraFrames}) and takes
 * the picture as JPEG bytes. Its mode (0 auto, 1 manual) and touch-to-focus are kept as the app sets them.
 */
public class CheckCameraView extends AppCompatImageView {
    private int cameraMode;

    public CheckCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageBitmap(CameraFrames.frame());
    }

    public void setEnableTouch() {
        setClickable(true);
    }

    public void setCameraMode(int mode) {
        cameraMode = mode;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    /** The current frame as a JPEG, or null without a camera. */
    public byte[] takePicture() {
        Bitmap frame = CameraFrames.frame();
        if (frame == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
