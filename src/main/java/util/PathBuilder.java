package util;

/**
 * Joins the parts of a file path, or of any text.
 */
public final class PathBuilder {
    private PathBuilder() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String build(String directory, String name, String extension) {
        return directory + name + extension;
    }
}
