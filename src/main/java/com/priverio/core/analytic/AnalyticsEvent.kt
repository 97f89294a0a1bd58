package com.priverio.core.analytic

/**
 * An event the SDK reports to its analytics trackers.
 */
interface AnalyticsEvent {
    val domainName: String
    val feature: String
    val eventName: String
}
