package kotlin.text;

/** Outlined string helpers of the Kotlin standard library, as the code names them. */
public final class m_2 {
    private m_2() {
    }

    /** The string without its last n characters. */
    public static String c1(int n, String text) {
        return StringsKt.dropLast(text, n);
    }
}
