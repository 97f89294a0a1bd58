package camera;

import android.hardware.Camera;

/**
 * Stand-in for zxing-android-embedded's CameraInstance with its CameraManager (members its own): controller.camera:
 * the open camera; previewing: its preview runs; frameCallback: hands one preview frame to its callback.
 */
public final class CameraSession {
    public final Controller controller = new Controller();

    public static final class Controller {
        public Camera camera;
        public boolean previewing;
        public final FrameCallback frameCallback = new FrameCallback();
    }

    public static final class FrameCallback implements Camera.PreviewCallback {
        public PreviewListener callback;

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            PreviewListener listener = callback;
            if (listener != null && data != null) {
                listener.onPreview(data);
            }
        }
    }
}
