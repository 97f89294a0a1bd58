/*
 * Defines the read-only set of SDK setup settings and adds an internal copy that builds a new
 * anonymous Initializer, replacing only the arguments that are named. SensibillSDK uses copy to
 * swap the caller's TokenProvider for a wrapping TokenManager while every other setting stays the
 * same.
 */
package com.priverio.core

import android.content.Context

import com.priverio.core.analytic.OnTrackEventListener
import com.priverio.core.configuration.FunctionalConfiguration
import com.priverio.rest.network.SBEnvironment
import com.priverio.tokenprovider.TokenProvider

/**
 * Interface to init the SDK, provide the context, the environment and other extra parameters
 */
interface Initializer {
    val context: Context
    val environment: SBEnvironment
    val isCertificatePinningEnabled: Boolean
    /**
     * Nullable here although InitializationBuilder always supplies a non-null
     * FunctionalConfiguration.
     */
    val configuration: FunctionalConfiguration?
    val tokenProvider: TokenProvider?
    val onTrackEventListener: OnTrackEventListener?
    val activityLifecycleListener: ActivityLifecycleListener?
}

/**
 * Every parameter defaults to the receiver's current value, so copy() with no arguments gives a
 * snapshot; the result is not a DefaultInitializer and none of its values can be reassigned.
 */
internal fun Initializer.copy(
    context: Context = this.context,
    environment: SBEnvironment = this.environment,
    isCertificatePinningEnabled: Boolean = this.isCertificatePinningEnabled,
    configuration: FunctionalConfiguration? = this.configuration,
    tokenProvider: TokenProvider? = this.tokenProvider,
    onTrackEventListener: OnTrackEventListener? = this.onTrackEventListener,
    activityLifecycleListener: ActivityLifecycleListener? = this.activityLifecycleListener
): Initializer = object : Initializer {
    // The right-hand names resolve to the copy parameters, which shadow the object's own
    // properties, so overridden arguments take effect.
    override val context: Context = context
    override val environment: SBEnvironment = environment
    override val isCertificatePinningEnabled: Boolean = isCertificatePinningEnabled
    override val configuration: FunctionalConfiguration? = configuration
    override val tokenProvider: TokenProvider? = tokenProvider
    override val onTrackEventListener: OnTrackEventListener? = onTrackEventListener
    override val activityLifecycleListener: ActivityLifecycleListener? = activityLifecycleListener
}
