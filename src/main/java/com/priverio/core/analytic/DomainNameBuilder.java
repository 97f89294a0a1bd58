/*
 * Builds an event identifier by joining the fixed prefix and the feature with a dot, then adding
 * the event name after a hyphen. For example, feature receipts and name upload give
 * com.priverio.receipts-upload.
 */
package com.priverio.core.analytic;

import org.apache.commons.lang3.StringUtils;

import java.util.Arrays;
import java.util.List;

public class DomainNameBuilder {

    private static final String DOMAIN_PREFIX = "com.priverio";

    private AnalyticsEvent mAnalyticEvent;

    public DomainNameBuilder(AnalyticsEvent analyticsEvent) {
        this.mAnalyticEvent = analyticsEvent;
    }

    public String build() {
        // StringUtils.join renders a null element as empty, so a null feature yields
        // "com.priverio." before the hyphen.
        List<String> pElements = Arrays.asList(DOMAIN_PREFIX, mAnalyticEvent.getFeature());
        String lFirstPart = StringUtils.join(pElements, ".");

        pElements = Arrays.asList(lFirstPart, mAnalyticEvent.getEventName());

        return  StringUtils.join(pElements, "-");
    }
}
