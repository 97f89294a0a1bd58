package util;

/**
 * Joins the parts of a file path.
 */
public final class PathBuilder {
    private PathBuilder() {
    }

    public static String build(String directory, String name, String extension) {
        return directory + name + extension;
    }
}
