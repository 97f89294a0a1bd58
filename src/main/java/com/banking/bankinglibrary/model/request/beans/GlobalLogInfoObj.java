/*
 * Log request with the fixed type 1099; its fields are filled only through setters, and no getter
 * reads them back.
 */
package com.banking.bankinglibrary.model.request.beans;

/** A global log entry sent to the server (1099): what the user did, where, and how it went. */
public class GlobalLogInfoObj extends BaseInfoObj {
    private String eventId;
    private String action;
    private String featureName;
    /**
     * Primitive, so it is false unless setSuccess(true) is called; it cannot be absent the way the
     * string fields can.
     */
    private boolean success;
    private String locale;
    private String url;
    private String linkName;
    private String landingPage;
    private String message;

    /**
     * Builds an empty entry; callers set the fields they need before sending it, and any string
     * left unset stays null.
     */
    public GlobalLogInfoObj() {
        super(1099);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
