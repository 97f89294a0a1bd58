package strings;

/**
 * Texts with placeholders (e.g. "${HH:mm}") that the code fills in.
 */
public final class Placeholders {
    private Placeholders() {
    }

    /** The text with each placeholder replaced by the value ("" for none). */
    public static String fill(String text, String placeholder, String value) {
        return text == null ? null : text.replace(placeholder, value == null ? "" : value);
    }
}
