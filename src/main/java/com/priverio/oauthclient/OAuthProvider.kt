package com.priverio.oauthclient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Each operation has two overloads. The shorter one delegates to the longer one, passing
 * defaultCallbackScope.
 */
interface OAuthProvider {

    fun authenticateUser(oauthSettings: OAuthSettings, username: String, password: String,
                         callback: AccessTokenCallback) {
        // defaultCallbackScope is read on every call, so reassigning it affects all later
        // short-overload calls, not earlier ones.
        authenticateUser(oauthSettings, username, password, callback, defaultCallbackScope)
    }
    fun authenticateUser(oauthSettings: OAuthSettings, username: String, password: String,
                         callback: AccessTokenCallback, callbackScope: CoroutineScope)
    fun forgotPassword(email: String, callback: ForgetPasswordCallback) {
        forgotPassword(email, callback, defaultCallbackScope)
    }
    fun forgotPassword(email: String, callback: ForgetPasswordCallback, callbackScope: CoroutineScope)
    fun getClientToken(oauthSettings: OAuthSettings, callback: AccessTokenCallback) {
        getClientToken(oauthSettings, callback, defaultCallbackScope)
    }
    fun getClientToken(oauthSettings: OAuthSettings, callback: AccessTokenCallback, callbackScope: CoroutineScope)
    fun logout(accessToken: String, logoutCallback: LogoutCallback) {
        logout(accessToken, logoutCallback, defaultCallbackScope)
    }
    fun logout(accessToken: String, logoutCallback: LogoutCallback, callbackScope: CoroutineScope)
    fun refreshToken(refreshToken: String, oauthSettings: OAuthSettings, accessTokenCallback: AccessTokenCallback) {
        refreshToken(refreshToken, oauthSettings, accessTokenCallback, defaultCallbackScope)
    }
    fun refreshToken(refreshToken: String, oauthSettings: OAuthSettings, accessTokenCallback: AccessTokenCallback, callbackScope: CoroutineScope)

    /**
     * A callback invoked on the results of an Access or Session token request to the backend services.
     */
    interface AccessTokenCallback {
        fun onSuccess(session: OauthSession)

        /**
         * This method is invoked if the request failed
         * @param errorCode      error code for the failed request
         * @param errorMessage   error message corresponding with the failed request
         */
        fun onFailure(errorCode: String, errorMessage: String)

       companion object {
            // Turns the callback into a suspend call. Success returns (session, null, null), and
            // failure returns (null, errorCode, errorMessage). If block never invokes the
            // callback, the caller stays suspended indefinitely. Invoking it twice, or calling
            // both methods, throws IllegalStateException because a continuation can be resumed
            // only once.
            suspend fun await(block: (AccessTokenCallback) -> Unit): Triple<OauthSession?, String?, String?> {
                return suspendCoroutine { cont ->
                    block.invoke(object : AccessTokenCallback {
                        override fun onSuccess(session: OauthSession) {
                            cont.resume(Triple(session, null, null))
                        }

                        override fun onFailure(errorCode: String, errorMessage: String) {
                            cont.resume(Triple(null, errorCode, errorMessage))
                        }
                    })
                }
            }
        }
    }

    /**
     * A callback invoked on the results of a forget password request to the backend services.
     */
    interface ForgetPasswordCallback {
        /**
         * This method is invoked if the request succeeded
         */
        fun onSuccess()

        /**
         * This method is invoked if the request failed
         * @param errorMessage   error message corresponding with the failed request
         */
        fun onFailure(errorMessage: String)

        companion object {
            // A null result means success, and any non-null string is the failure message. Callers
            // must test for null rather than for an empty string.
            suspend fun await(block: (ForgetPasswordCallback) -> Unit): String? {
                return suspendCoroutine { cont ->
                    block.invoke(object : ForgetPasswordCallback {
                        override fun onSuccess() {
                            cont.resume(null)
                        }

                        override fun onFailure(errorMessage: String) {
                            cont.resume(errorMessage)
                        }
                    })
                }
            }
        }
    }

    /**
     * A callback invoked on the results of a logout request to the backend service.
     */
    interface LogoutCallback {
        /**
         * Logout was successful
         */
        fun onLogout()

        /**
         * This method is invoked if the request failed
         * @param error   error message corresponding with the failed request
         */
        fun onFailure(error: String)

        companion object {
            // Same convention as the forgot-password await: null means the logout succeeded, and a
            // string is the failure message. A second callback invocation throws
            // IllegalStateException.
            suspend fun await(block: (LogoutCallback) -> Unit): String? {
                return suspendCoroutine { cont ->
                    block.invoke(object : LogoutCallback {
                        override fun onLogout() {
                            cont.resume(null)
                        }

                        override fun onFailure(error: String) {
                            cont.resume(error)
                        }
                    })
                }
            }
        }
    }

    /**
     * This is a mutable var held in the companion object, so it is shared by every implementation
     * and every caller that uses the short overloads.
     */
    companion object {
        /**
         * This will be the coroutine scope that callbacks are executed on
         * If you want to execute callbacks on background threads, then
         * use method that has the callback scope param
         * and use coroutine scope that will invoke callback on
         * desired context
         */
        var defaultCallbackScope = CoroutineScope(Dispatchers.Main)
    }
}
