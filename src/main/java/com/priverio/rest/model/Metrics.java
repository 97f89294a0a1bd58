/*
 * Holds metrics settings: an enable flag, a site ID and a tracking URL. With no setters or
 * constructor, only code in this package or reflective deserialization fills the fields.
 */
package com.priverio.rest.model;

public class Metrics {

    boolean enableMetrics;

    Integer siteID;

    String trackingURL;

    public Integer getSiteID() {
        return siteID;
    }

    public String getTrackingURL() {
        return trackingURL;
    }

    public boolean isEnableMetrics() {
        return enableMetrics;
    }

}
