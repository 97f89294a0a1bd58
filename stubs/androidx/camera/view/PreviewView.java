package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;

/**
 * Stand-in for CameraX's PreviewView (androidx.camera:camera-view is not served): shows the frames its surface
 * provider gets from the Preview stand-in.
 */
public class PreviewView extends FrameLayout {
    private final ImageView frameView;
    private Bitmap lastFrame;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return frame -> post(() -> {
            lastFrame = frame;
            frameView.setImageBitmap(frame);
        });
    }

    /** The frame shown, as CameraX's PreviewView gives it. */
    public Bitmap getBitmap() {
        return lastFrame;
    }

    /** Whether the preview shows the camera's frames. */
    public enum StreamState {
        IDLE, STREAMING
    }
}
