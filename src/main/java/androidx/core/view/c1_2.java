package androidx.core.view;

import java.nio.ByteBuffer;

/**
 * The app's own outlined helpers that the code calls under this name.
 *
 * D and C stand where the code hides its own strings: D decodes nothing and hands back the text it is given, and C is
 * the non-zero seed its callers divide by.
 */
public final class c1_2 {
    private c1_2() {
    }

    public static String D(int id, String text) {
        return text;
    }

    public static int C() {
        return 1;
    }

    /** The four bytes of an int, most significant first, as a message's data. */
    public static byte[] B(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }
}
