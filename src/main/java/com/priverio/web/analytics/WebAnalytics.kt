/*
 * Wraps each navigation or single-page-app error in an event whose feature is "web", then sends it
 * with its attributes. The tracker is taken from the web component's core component on each call.
 */
package com.priverio.web.analytics

import com.priverio.core.analytic.AnalyticsEvent
import com.priverio.core.analytic.DomainNameBuilder
import com.priverio.web.dagger.WebDaggerWrapper
import com.priverio.web.data.models.LogError
import com.priverio.web.data.models.Navigation

/**
 * Reports the web app's navigation and fatal errors to the SDK's analytics trackers.
 */
internal object WebAnalytics {

    private class WebEvent(override val eventName: String) : AnalyticsEvent {
        override val domainName: String
            get() = DomainNameBuilder(this).build()
        override val feature: String
            get() = "web"
    }

    /**
     * A null screen or code is sent as an empty string, because the attribute map holds no null
     * values.
     */
    fun logNavigation(navigation: Navigation) = track("NAVIGATION", mapOf("screen" to (navigation.screen ?: "")))

    fun logSpaError(logError: LogError) = track("SPA_ERROR", mapOf("code" to (logError.code ?: ""), "message" to logError.message))

    private fun track(eventName: String, attributes: Map<String, Any>) =
        WebDaggerWrapper.getComponent().getCoreComponent().analyticsTracker().trackEvent(WebEvent(eventName), attributes)
}
