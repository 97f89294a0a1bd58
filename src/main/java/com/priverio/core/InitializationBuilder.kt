/*
 * Collects the settings for SDK setup through chainable setters, each of which stores its argument
 * and returns the same builder. build then wraps the current values in a DefaultInitializer. Only
 * context and environment are required; the token provider, track listener and lifecycle listener
 * default to null, configuration to a new FunctionalConfiguration, and certificate pinning to on.
 */
package com.priverio.core

import android.content.Context

import com.priverio.core.analytic.OnTrackEventListener
import com.priverio.core.configuration.FunctionalConfiguration
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.rest.network.SBEnvironment
import com.priverio.tokenprovider.TokenProvider

class InitializationBuilder(context: Context, environment: DefaultEnvironment) {
    /**
     * Stores the application context rather than the one passed in, so an Activity given here is
     * not what the SDK keeps.
     */
    var context : Context = context.applicationContext
    /**
     * Typed as SBEnvironment, but the constructor only accepts DefaultEnvironment, which is also
     * the only type SensibillSDK.createCoreComponent allows.
     */
    var environment : SBEnvironment = environment
    var tokenProvider : TokenProvider? = null
    var onTrackEventListener: OnTrackEventListener? = null
    var configuration : FunctionalConfiguration = FunctionalConfiguration()
    var enableCertificatePinning : Boolean = true
    var lifeCycleActivity : ActivityLifecycleListener? = null
    companion object {
        @JvmStatic
        fun isValid(initializer : Initializer) : Boolean = initializer.context != null  && initializer.environment != null
    }

    fun authTokenProvider(tokenProvider: TokenProvider?) : InitializationBuilder {
        this.tokenProvider = tokenProvider
        return this
    }
    fun onTrackEventListener(listener: OnTrackEventListener?) : InitializationBuilder {
        this.onTrackEventListener = listener
        return this
    }
    fun certificatePinning(enableCertificatePinning: Boolean) : InitializationBuilder {
        this.enableCertificatePinning = enableCertificatePinning
        return this
    }
    fun configuration(functionalConfiguration: FunctionalConfiguration) : InitializationBuilder {
        this.configuration = functionalConfiguration
        return this
    }
    fun activityLifecycle(activityLifecycleListener: ActivityLifecycleListener?) : InitializationBuilder {
        this.lifeCycleActivity = activityLifecycleListener
        return this
    }

    /**
     * Each call creates a new DefaultInitializer from the builder's current values, so the builder
     * can be changed and built again.
     */
    fun build() : Initializer {
        return DefaultInitializer(this)
    }

}
