package analytics;

/**
 * The app's analytics: what it reports is tagged with the device's identifier.
 */
public final class AnalyticsTracker2 {
    private static String identifier;

    private AnalyticsTracker2() {
    }

    public static void setIdentifier(String id) {
        identifier = id;
    }
}
