package com.priverio.core.analytic

/**
 * A tracker registered with [AnalyticsTracker]: it gets every event with its attributes and the
 * super attributes shared by all events.
 */
interface OnTrackEventListener {
    fun trackEvent(event: AnalyticsEvent, attributes: Map<String, @JvmSuppressWildcards Any>, superAttributes: Map<String, @JvmSuppressWildcards Any>)
    fun onDestroy()
}
