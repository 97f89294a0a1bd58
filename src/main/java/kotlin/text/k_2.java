package kotlin.text;

/** Outlined string helpers of the Kotlin standard library, as the code names them. */
public final class k_2 {
    private k_2() {
    }

    /** Whether the strings are equal (either may be null), ignoring case when asked. */
    public static boolean u0(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /** Whether the string ends with the suffix, ignoring case when asked. */
    public static boolean B0(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
