/*
 * Gathers settings for an auth client and builds it: the constructor stores the application
 * context and environment with pinning on, the setters return the builder for chaining, and build
 * hands all five values to DefaultSensibillAuth.
 */
package com.priverio.sensibillauth

import android.content.Context
import com.priverio.oauthclient.OAuthSettings
import com.priverio.rest.network.DefaultEnvironment
import com.priverio.rest.network.SBEnvironment

class SensibillAuthBuilder(
    context: Context,
    environment: DefaultEnvironment,
    private val oauthSettings: OAuthSettings,
) {
    private val mContext: Context
    private val sbEnvironment: SBEnvironment
    private var mEnableCertificatePinning: Boolean
    /**
     * Stays null unless passwordCheckType is called, and is passed to build unchanged.
     */
    private var mPasswordCheckType: String? = null

    init {
        // Keeps the application context rather than the one given.
        mContext = context.applicationContext
        sbEnvironment = environment
        // Pinning defaults to on; only certificatePinning(false) turns it off.
        mEnableCertificatePinning = true
    }

    fun build(): SensibillAuth = DefaultSensibillAuth(
        mContext, sbEnvironment, oauthSettings, mPasswordCheckType, mEnableCertificatePinning
    )

    fun certificatePinning(enableCertificatePinning: Boolean): SensibillAuthBuilder {
        mEnableCertificatePinning = enableCertificatePinning
        return this
    }

    fun passwordCheckType(passwordCheckType: String?): SensibillAuthBuilder {
        mPasswordCheckType = passwordCheckType
        return this
    }
}
