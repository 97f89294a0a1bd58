package androidx.camera.core;

/**
 * The app's own outlined helper that the code calls under this name.
 */
public final class i_2 {
    private i_2() {
    }

    /** The message with the throwable appended. */
    public static String c(Throwable throwable, StringBuilder message) {
        return message.append(throwable).toString();
    }
}
