/*
 * Implements SensibillAuth by handing password checks, password resets, sign-in, registration,
 * token refresh and logout to an OAuthProvider and a RegistrationProvider, and keeps sessions in a
 * UserPreferencesStore. Most public calls launch on a shared IO scope, await a provider callback
 * as a suspending result, then post the outcome on the caller's callbackScope. Successful sign-in
 * and refresh both go through saveUserWithExpiryTokens. That method fetches token expiry times,
 * replaces the cached user for the access ID and marks that ID as current. The store is built
 * lazily, so the context is first used when any store-backed method runs.
 */
package com.priverio.sensibillauth

import android.annotation.SuppressLint
import android.content.Context
import com.priverio.internal.utils.extensions.toUnit
import com.priverio.oauthclient.AuthHeaderHelper
import com.priverio.oauthclient.OAuthProvider
import com.priverio.oauthclient.OAuthSettings
import com.priverio.oauthclient.OauthSession
import com.priverio.oauthclient.model.UserOauthSession
import com.priverio.registration.PasswordStrengthModel
import com.priverio.registration.RegistrationProvider
import com.priverio.registration.ResetTempPasswordBody
import com.priverio.registration.UserInfo
import com.priverio.rest.api.TokenExpiryApi
import com.priverio.rest.model.SessionTokenExpiry
import com.priverio.rest.network.HttpResponse
import com.priverio.sensibillauth.SensibillAuth.AuthError
import com.priverio.sensibillauth.SensibillAuth.AuthListener
import com.priverio.tokenprovider.TokenProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException

/**
 * Default implementation of [SensibillAuth].
 */
internal class SensibillAuthImpl internal constructor(
    context: Context,
    private val tokenExpiryApi: TokenExpiryApi,
    internal val oAuthSettings: OAuthSettings,
    internal val passwordCheckType: String?,
    internal val oauthProvider: OAuthProvider,
    internal val registrationProvider: RegistrationProvider) : SensibillAuth {

    /**
     * Built once, on first access, through the factory. All cache and current-user operations in
     * this class share this single instance.
     */
    private val _userPreferencesStore: UserPreferencesStore by lazy {
        UserPreferenceStoreFactory(context).invoke()
    }
    /**
     * One IO scope runs all background work here. getScope also hands it to the providers as the
     * scope for their callbacks.
     */
    private val _scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    internal fun getScope() = _scope

    private val userPreferencesStore: UserPreferencesStore
        get() = _userPreferencesStore

    override fun checkPasswordStrength(
            password: String,
            callback: RegistrationProvider.PasswordStrengthCallback,
            callbackScope: CoroutineScope
    ) {
        // Delegates directly, without launching on _scope, and passes the configured
        // passwordCheckType along.
        registrationProvider.checkPasswordStrength(password, passwordCheckType, callback, callbackScope)
    }

    override fun forgotPassword(email: String, callback: OAuthProvider.ForgetPasswordCallback, callbackScope: CoroutineScope) {
        oauthProvider.forgotPassword(email, callback, callbackScope)
    }

    override fun getCachedUser(accessId: String): SensibillUser? {
        return userPreferencesStore.getCacheUser(accessId)
    }

    override fun getCurrUserAccessId(): String? {
        return userPreferencesStore.getCurrentUserAccessID()
    }

    /**
     * Each call returns a new anonymous provider. Its method launches on the IO scope and returns
     * Unit at once. The arguments are forwarded with the listener placed before the user
     * identifier.
     */
    override fun getTokenProvider(): TokenProvider =
        object:TokenProvider{
            override fun provideTokenReplacement(
                invalidToken: String?, userIdentifier: String, listener: TokenProvider.OnTokenProviderListener
            ) = getScope().launch {
                this@SensibillAuthImpl.provideTokenReplacement(invalidToken, listener, userIdentifier)
            }.toUnit()
        }


    /**
     * Checks only that a cached entry exists for the ID. It does not look at any token expiry.
     */
    override fun isSessionCached(accessId: String): Boolean {
        return getCachedUser(accessId) != null
    }

    override fun logout(accessToken: String, accessId: String, listener: AuthListener?, callbackScope: CoroutineScope) {
        _scope.launch {
            // The local cache is cleared before the network logout, so the user is removed locally
            // even when the server call fails.
            userPreferencesStore.deleteCachedUser(accessId)
            // The current ID is cleared only when it matches. Logging out a different cached user
            // leaves the active user in place.
            if (getCurrUserAccessId() == accessId) userPreferencesStore.deleteUserAccessID()
            val error = OAuthProvider.LogoutCallback.await {
                oauthProvider.logout(AuthHeaderHelper.getBearerHeader(accessToken), it, getScope())
            }
            // With a null listener nothing is posted. Any non-null logout error is reported as
            // NETWORK_ERROR.
            listener?.let { callbackScope.launch {
                if (error == null) it.onSuccess() else it.onFailure(AuthError.NETWORK_ERROR)
            }}
        }.toUnit()
    }

    override fun registerWithPassword(
            accessId: String,
            password: String,
            callback: SensibillAuth.RegisterListener,
            callbackScope: CoroutineScope
    ) {
        // Only the password is set; the other four UserInfo fields are null.
        val userInfo = UserInfo(null, null, null, null, password)
        registerWithUserInfo(accessId, userInfo, callback, callbackScope)
    }

    override fun registerWithUserInfo(
            accessId: String,
            userInfo: UserInfo,
            callback: SensibillAuth.RegisterListener,
            callbackScope: CoroutineScope
    ) {
        _scope.launch {
            performRegistration(accessId, userInfo, callback, callbackScope)
        }.toUnit()
    }

    override fun resetTemporaryPassword(
            accessId: String,
            temporaryPassword: String,
            newPassword: String,
            callback: AuthListener,
            callbackScope: CoroutineScope
    ) {
        _scope.launch {
            // The new password's strength is checked first. The reset request is sent only when
            // that check passes.
            val strength = RegistrationProvider
                .PasswordStrengthCallback
                .await { registrationProvider.checkPasswordStrength(newPassword, passwordCheckType, it, getScope()) }
            // There are three outcomes: a null strength result becomes NETWORK_ERROR, false
            // becomes WEAK_PASSWORD, and true goes on to the reset. For example, strength 2 with
            // minStrength 3 gives false, so WEAK_PASSWORD.
            val isStrong = strength?.let{ isStrong(it) }
            if(isStrong != true) {
                val error =
                    isStrong?.let { AuthError.WEAK_PASSWORD } ?: AuthError.NETWORK_ERROR
                callbackScope.launch { callback.onFailure(error) }
            } else {
                // Only the boolean first half of the awaited pair is used. If it is false, the
                // caller gets UNKNOWN_ERROR.
                val passwordReset = RegistrationProvider.ResetTemporaryPasswordCallback
                    .await {
                        registrationProvider.resetTemporaryPassword(
                            ResetTempPasswordBody(newPassword, temporaryPassword, accessId, oAuthSettings.credentialType),
                            it,
                            getScope())
                    }.first

                callbackScope.launch{
                    if (passwordReset) callback.onSuccess() else callback.onFailure(AuthError.UNKNOWN_ERROR)
                }
            }
        }.toUnit()
    }

    override fun signIn(accessId: String, password: String, callback: SensibillAuth.SessionListener, callbackScope: CoroutineScope) {
        _scope.launch {
            val (session, errorCode) = OAuthProvider
                .AccessTokenCallback
                .await { oauthProvider.authenticateUser(oAuthSettings, accessId, password, it, getScope()) }

            // If the session is not a UserOauthSession, nothing is saved and UNKNOWN_ERROR is
            // reported. If saving fails, for example because the expiry lookup fails, the user
            // also gets UNKNOWN_ERROR.
            if (session != null) {
                (session as? UserOauthSession)?.let {
                    val userCreated = saveUserWithExpiryTokens(accessId, it)
                    callbackScope.launch {
                        if (userCreated) callback.onSuccess(session) else callback.onFailure(AuthError.UNKNOWN_ERROR)
                    }
                } ?:
                    callbackScope.launch { callback.onFailure(AuthError.UNKNOWN_ERROR) }
            } else {
                // A null session means authentication failed, so the provider's error code is
                // mapped to an AuthError.
                val error = matchError(errorCode)
                callbackScope.launch { callback.onFailure(error) }
            }
        }.toUnit()
    }

    override fun userExists(accessId: String, callback: RegistrationProvider.AvailabilityCallback, callbackScope: CoroutineScope) {
        _scope.launch {
            // Delegates to the package-level userExists function, passing this instance, the
            // callback and the caller's scope.
            com.priverio.sensibillauth.userExists(callbackScope, this@SensibillAuthImpl, callback, accessId)
        }.toUnit()
    }

    // -- other private methods

    /**
     * Interpret an error string into an enumerated AuthError type.
     */
    private fun matchError(errorCode: String?): AuthError {
        // A null or unrecognised code falls to the else branch. So any failure without a known
        // code is reported as NETWORK_ERROR.
        return when(errorCode) {
            //Error codes from BE
            "access_error" -> AuthError.INVALID_CREDENTIALS
            "cannot_authenticate" -> AuthError.INVALID_CREDENTIALS
            // The user failed to log in too many times and is now locked out of the account.
            "too_many_login_failures" -> AuthError.LOCKED_ACCOUNT
            // Handle temporary password
            "password_temporary" -> AuthError.RESET_PASSWORD
            else -> AuthError.NETWORK_ERROR
        }
    }

    /**
     * Fetch a client token, create the user with it and report the result on [callbackScope].
     */
    internal suspend fun performRegistration(
            accessId: String,
            userInfo: UserInfo,
            callback: SensibillAuth.RegisterListener,
            callbackScope: CoroutineScope
    ) {
        // Registration needs a client token first. If that request fails, the error code is mapped
        // through matchError and no user creation is attempted.
        val (clientToken, errorCode) = OAuthProvider.AccessTokenCallback.await {
            oauthProvider.getClientToken(oAuthSettings, it, getScope())
        }
        if (clientToken != null) {
            val (message, error) = RegistrationProvider
                .UserCreationCallback
                .await { registrationProvider.registerUser(clientToken.accessToken, oAuthSettings.credentialType, userInfo, accessId, it, getScope()) }

            callbackScope.launch {
                // A null message counts as failure. The raw error string is searched to tell an
                // existing user apart from other errors.
                if (message != null) callback.onSuccess(message) else callback.onFailure(extractAuthErrorFromJsonString(error))
            }
        } else {
            val error = matchError(errorCode)
            callbackScope.launch { callback.onFailure(error) }
        }
    }

    /**
     * Attempt to perform a token refresh using the currently configured [OAuthProvider].
     */
    internal suspend fun refreshSession(accessId: String, refreshToken: String? ): Pair<OauthSession?, AuthError?> {
        // A missing refresh token returns UNKNOWN_ERROR without any network call.
        if (refreshToken==null)return Pair(null,AuthError.UNKNOWN_ERROR)

        val (session, error) = OAuthProvider.AccessTokenCallback.await {
            oauthProvider.refreshToken(refreshToken, oAuthSettings, it, getScope())
        }

        // The error is checked before the session, so a non-null error discards any session
        // returned with it.
        return if (error != null) {
            Pair(null, matchError(error))
        } else {
            // The elvis return leaves refreshSession entirely when the session is not a
            // UserOauthSession.
            val sess = (session as? UserOauthSession) ?:
            return Pair(null, AuthError.UNKNOWN_ERROR)
            if (saveUserWithExpiryTokens(accessId, sess)) {
                Pair(session, null)
            } else {
                Pair(null, AuthError.UNKNOWN_ERROR)
            }
        }
    }

    // Not available outside of this module for customer
    private fun deleteUser(userPreferencesStore: UserPreferencesStore, accessId: String) {
        // The current access ID is cleared whatever user it belongs to. In
        // saveUserWithExpiryTokens, saveCurrentUser follows at once, so the given ID ends up
        // current.
        userPreferencesStore.deleteCachedUser(accessId)
        userPreferencesStore.deleteUserAccessID()
    }

    private fun saveUserWithExpiryTokens(accessId: String, userSession: UserOauthSession): Boolean {
        try {
            tokenExpiryApi.getTokenExpiry("Bearer ${userSession.accessToken}", true)
            val tokenExpiryCall = tokenExpiryApi.getTokenExpiry("Bearer ${userSession.accessToken}", true)
            // execute runs the request synchronously. signIn calls this method from inside a
            // launch on the IO scope.
            val tokenExpiry: HttpResponse<SessionTokenExpiry> = tokenExpiryCall.execute()
            // On a failed response the store is not touched, so any previously cached user for
            // this ID stays in place.
            if(!tokenExpiry.isSuccess)
                return false
            val sessionTokenExpiry = tokenExpiry.responseObject

            val user = SensibillUser(
                userSession.tokenType,
                userSession.accessToken,
                userSession.refreshToken,
                userSession.tokenId,
                userSession.expiresIn,
                userSession.refreshExpiresIn,
                accessId)

            // The server-reported expiry times are set on the user before it is written to the
            // store.
            user.mRefreshTokenExpiry = sessionTokenExpiry.refreshTokenExpiry
            user.mAccessTokenExpiry = sessionTokenExpiry.accessTokenExpiry

            // The order is: remove the old entry, store the new user, then make this ID current.
            deleteUser(userPreferencesStore, accessId)
            saveCachedUser(userPreferencesStore, user, accessId)
            saveCurrentUser(userPreferencesStore, accessId)
            return true
        } catch (e: IOException) {
            Timber.d(e)
        } catch (e: NullPointerException) {
            Timber.d(e)
        }
        return false
    }

    private fun saveCachedUser(userPreferencesStore: UserPreferencesStore, user: SensibillUser?, accessId: String) {
        // A null user is skipped silently and nothing is written.
        user?.let {
            userPreferencesStore.saveCacheUser(user, accessId)
        }
    }

    private fun saveCurrentUser(userPreferencesStore: UserPreferencesStore, userAccessID: String) {
        userPreferencesStore.saveCurrentUserAccessID(userAccessID)
    }

    override fun switchUser(accessId: String) {
        // Switching needs a cached session for the ID; without one it throws
        // IllegalStateException. On success only the current ID changes and the cache is left as
        // it is.
        if (getCachedUser(accessId) == null) {
            throw IllegalStateException("failed to switch the user to user: %d".plus(accessId))
        } else {
            saveCurrentUser(userPreferencesStore,accessId)
        }
    }

    /**
     * Check if the password is strong enough as dictated by the server
     */
    internal fun isStrong(strength: PasswordStrengthModel): Boolean {
        strength.let {
            // Equal values count as strong: strength 3 with minStrength 3 returns true.
            return it.strength >= it.minStrength
        }
    }

    /**
     * Construct an 'error' response for a signup error
     */
    internal fun extractAuthErrorFromJsonString(errorJson: String?): AuthError {
        // A null input is treated as empty and yields UNKNOWN_ERROR. The check is a plain
        // substring match on the raw text and does not parse the JSON.
        return if ((errorJson ?: "").contains("Access ID is already registered" )) {
            AuthError.EXISTING_USER
        } else {
            AuthError.UNKNOWN_ERROR
        }
    }
}
