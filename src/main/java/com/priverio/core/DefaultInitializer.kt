/*
 * Copies an InitializationBuilder's values into an Initializer once, at construction, so later
 * changes to the builder are not seen by this instance.
 */
package com.priverio.core

import android.content.Context

import com.priverio.core.analytic.OnTrackEventListener
import com.priverio.core.configuration.FunctionalConfiguration
import com.priverio.rest.network.SBEnvironment
import com.priverio.tokenprovider.TokenProvider

class DefaultInitializer(builder: InitializationBuilder) : Initializer {
    override val context: Context = builder.context
    override val environment: SBEnvironment = builder.environment
    override val isCertificatePinningEnabled: Boolean = builder.enableCertificatePinning

    /**
     * These four stay var, so they can be replaced after build, while the Initializer interface
     * exposes them read-only.
     */
    override var configuration: FunctionalConfiguration? = builder.configuration
    override var onTrackEventListener: OnTrackEventListener? = builder.onTrackEventListener
    override var tokenProvider: TokenProvider? = builder.tokenProvider
    override var activityLifecycleListener: ActivityLifecycleListener? = builder.lifeCycleActivity
}
