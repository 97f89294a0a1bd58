package textutil;

/** Joins URL parts in a builder. */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    public static String concat(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
