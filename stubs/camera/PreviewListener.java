package camera;

/** Stand-in for zxing-android-embedded's PreviewCallback: told of one preview frame. */
public interface PreviewListener {
    void onPreview(byte[] data);
}
