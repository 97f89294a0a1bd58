/*
 * Immutable pair of a link token and its epoch-millisecond timestamp, read from JSON by
 * QuickLinkUtils.
 */
package app.launch;

public final class UnauthorisedAppLink {
    public final String token;
    public final long timestamp;

    public UnauthorisedAppLink(String token, long timestamp) {
        this.token = token;
        this.timestamp = timestamp;
    }
}
