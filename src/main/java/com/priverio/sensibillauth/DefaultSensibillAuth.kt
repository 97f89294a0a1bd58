/*
 * Builds the network stack for authentication and forwards every SensibillAuth call to a
 * SensibillAuthImpl created in the constructor. The init block configures an OkHttpClient with
 * optional certificate pinning. It then builds a Retrofit instance rooted at the environment's
 * base URL, with a Gson converter and a context-based call adapter, and uses it to create the
 * token expiry, registration and OAuth APIs. These are wrapped in providers and passed to
 * createDelegate, which stores the implementation in delegate. Each override then calls the same
 * method on delegate with its arguments unchanged.
 */
package com.priverio.sensibillauth

import android.content.Context

import com.priverio.oauthclient.OAuthProvider
import com.priverio.oauthclient.OAuthProviderImpl
import com.priverio.oauthclient.OAuthSettings
import com.priverio.oauthclient.OauthApi
import com.priverio.registration.RegistrationApi
import com.priverio.registration.RegistrationProvider
import com.priverio.registration.RegistrationProviderImpl
import com.priverio.registration.UserInfo
import com.priverio.rest.api.TokenExpiryApi
import com.priverio.rest.network.SBEnvironment
import com.priverio.rest.retrofit.CallRequestAdapter
import com.priverio.tokenprovider.TokenProvider
import com.google.gson.Gson

import retrofit2.converter.gson.GsonConverterFactory

import kotlinx.coroutines.CoroutineScope

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

import retrofit2.Retrofit

class DefaultSensibillAuth(
    context: Context,
    server: SBEnvironment,
    clientTokens: OAuthSettings,
    passwordCheckType: String?,
    certificatePinningEnabled: Boolean
) : SensibillAuth {

    /**
     * Only createDelegate sets this, during init; reading it before that would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var delegate: SensibillAuth
    init {
        val clientBuilder = OkHttpClient.Builder()
        // When pinning is disabled, the client is built with no pinner and uses OkHttp's default
        // certificate validation.
        if (certificatePinningEnabled) {
            // Pin every configured certificate to the environment's host
            val certBuilder = CertificatePinner.Builder()
            // Every pin is added under the same host name, so with two pins a certificate chain
            // that matches either one is accepted for that host.
            for (cert in server.certificatePins) {
                certBuilder.add(server.getHostName(), cert)
            }
            clientBuilder.certificatePinner(certBuilder.build())
        }
        val client = clientBuilder.build()
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.client(client)
        retrofitBuilder.baseUrl(server.baseUrl)
        // Registers the call adapter built from the context, so the API interfaces can return the
        // call types that this adapter supports.
        retrofitBuilder.addCallAdapterFactory(CallRequestAdapter(context))
        val factory = GsonConverterFactory.create(Gson())
        retrofitBuilder.addConverterFactory(factory)
        val retrofit = retrofitBuilder.build()
        // All three API interfaces come from this one Retrofit instance, so they share the same
        // client, base URL, converter and pinning setup.
        val retrofitTokenApi = retrofit.create(TokenExpiryApi::class.java)
        val registrationProvider: RegistrationProviderImpl =
            RegistrationProviderImpl(retrofit.create(RegistrationApi::class.java))
        val oAuthProvider: OAuthProviderImpl = OAuthProviderImpl(
            retrofit.create(
                OauthApi::class.java
            )
        )
        // This must run inside init, because every override below reads delegate.
        createDelegate(
            context,
            clientTokens,
            passwordCheckType,
            retrofitTokenApi,
            oAuthProvider,
            registrationProvider
        )

    }

    /**
     * Constructor parameters are not stored as properties, so the context and settings reach the
     * implementation only through these arguments.
     */
    private fun createDelegate(
        context: Context,
        settings: OAuthSettings,
        passwordCheckType: String?,
        api: TokenExpiryApi,
        provider: OAuthProvider,
        registrationProvider: RegistrationProvider
    ) {
        delegate = SensibillAuthImpl(
            context,
            api,
            settings,
            passwordCheckType,
            provider,
            registrationProvider
        )
    }

    /**
     * Like every override below, this adds no logic of its own: arguments, callback and scope pass
     * straight through, so delegate defines the behaviour.
     */
    override fun checkPasswordStrength(
        password: String,
        callback: RegistrationProvider.PasswordStrengthCallback,
        callbackScope: CoroutineScope
    ) {
        delegate.checkPasswordStrength(password, callback, callbackScope)
    }

    override fun forgotPassword(
        email: String,
        callback: OAuthProvider.ForgetPasswordCallback,
        callbackScope: CoroutineScope
    ) {
        delegate.forgotPassword(email, callback, callbackScope)
    }

    override fun logout(
        accessToken: String,
        accessId: String,
        listener: SensibillAuth.AuthListener?,
        callbackScope: CoroutineScope
    ) {
        delegate.logout(accessToken, accessId, listener, callbackScope)
    }

    override fun registerWithPassword(
        accessId: String,
        password: String,
        callback: SensibillAuth.RegisterListener,
        callbackScope: CoroutineScope
    ) {
        delegate.registerWithPassword(accessId, password, callback, callbackScope)
    }

    override fun registerWithUserInfo(
        accessId: String,
        userInfo: UserInfo,
        callback: SensibillAuth.RegisterListener,
        callbackScope: CoroutineScope
    ) {
        delegate.registerWithUserInfo(accessId, userInfo, callback, callbackScope)
    }

    override fun resetTemporaryPassword(
        accessId: String,
        temporaryPassword: String,
        newPassword: String,
        callback: SensibillAuth.AuthListener,
        callbackScope: CoroutineScope
    ) {
        delegate.resetTemporaryPassword(
            accessId,
            temporaryPassword,
            newPassword,
            callback,
            callbackScope
        )
    }

    override fun signIn(
        accessId: String,
        password: String,
        callback: SensibillAuth.SessionListener,
        callbackScope: CoroutineScope
    ) {
        delegate.signIn(accessId, password, callback, callbackScope)
    }

    override fun userExists(
        accessId: String,
        callback: RegistrationProvider.AvailabilityCallback,
        callbackScope: CoroutineScope
    ) {
        delegate.userExists(accessId, callback, callbackScope)
    }

    /**
     * Returns whatever provider delegate holds, with no wrapping or caching in this class.
     */
    override fun getTokenProvider(): TokenProvider {
        return delegate.getTokenProvider()
    }

    override fun getCachedUser(accessId: String): SensibillUser? {
        return delegate.getCachedUser(accessId)
    }

    override fun isSessionCached(accessId: String): Boolean {
        return delegate.isSessionCached(accessId)
    }

    override fun getCurrUserAccessId(): String? {
        return delegate.getCurrUserAccessId()
    }

    /**
     * The switch happens entirely in delegate; this class keeps no per-user state of its own.
     */
    override fun switchUser(accessId: String) {
        delegate.switchUser(accessId)
    }
}
