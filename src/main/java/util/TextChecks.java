/*
 * Null-safe emptiness checks on any CharSequence: null and length zero both count as empty, and
 * the other two checks are built on isEmpty.
 */
package util;

/**
 * The SDK's string checks.
 */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    public static boolean isNullOrEmpty(CharSequence value) {
        return isEmpty(value);
    }
}
