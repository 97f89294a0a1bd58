/*
 * Runs OAuth requests against a Retrofit OauthApi on a background IO scope and reports each
 * outcome through callbacks, covering a password-based authorization-code login, client
 * credentials, token refresh, logout and forgotten password. Each public method launches on the
 * private scope and awaits its call through awaitHandlingErrors or awaitResponseHandlingErrors,
 * passing callbackScope as blockScope. Successes are always launched on callbackScope. Private
 * OauthApi extensions build the Basic headers and token bodies from OAuthSettings. The login path
 * chains two requests: the grant yields a code, which is then exchanged for a user session.
 */
package com.priverio.oauthclient

import kotlinx.coroutines.Dispatchers
import com.priverio.internal.utils.extensions.awaitHandlingErrors
import com.priverio.internal.utils.extensions.awaitResponseHandlingErrors
import com.priverio.internal.utils.extensions.errorBodyString
import com.priverio.internal.utils.extensions.toUnit
import com.priverio.oauthclient.model.ErrorResponseBody
import com.priverio.oauthclient.model.ForgetPasswordBody
import com.priverio.oauthclient.model.codeOrDefault
import com.priverio.oauthclient.model.messageOrDefault
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The internal constructor takes a ready OauthApi, while the public one builds it from a base URL.
 */
class OAuthProviderImpl internal constructor(
    internal val oAuthApi: OauthApi
) : OAuthProvider {

    /**
     * Uses a default OkHttpClient and a Gson converter, and Retrofit rejects a base URL whose path
     * does not end in "/".
     */
    constructor(url: String) : this(
        Retrofit.Builder()
            .baseUrl(url)
            .client(
                OkHttpClient.Builder()
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(OauthApi::class.java)
    )

    /**
     * All network calls run on this IO scope, and results go to the caller through callbackScope,
     * never through this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Sends the user's Basic header, the literal "code", and the settings' apiKey, redirectUri,
     * isRedirect and credentialType. The code in the reply is what
     * getAccessTokenWithAuthorizationCode exchanges.
     */
    private fun OauthApi.authorizationGrant(
        username: String,
        password: String,
        oauthSettings: OAuthSettings
    ) = authorizationGrant(
        AuthHeaderHelper.getBasicUserHeader(username, password),
        "code",
        oauthSettings.apiKey,
        oauthSettings.redirectUri,
        oauthSettings.isRedirect,
        oauthSettings.credentialType
    )

    /**
     * Authenticates the client with apiKey and apiSecret, then sends grant type authorization_code
     * together with the redirect URI and the code from the grant step.
     */
    private fun OauthApi.getAccessTokenWithAuthorizationCode(
        code: String,
        oauthSettings: OAuthSettings
    ) = getAccessToken(
        AuthHeaderHelper.getBasicClientHeader(oauthSettings.apiKey, oauthSettings.apiSecret),
        AccessTokenBody.AccessTokenBodyBuilder()
            .grantType("authorization_code")
            .redirectURI(oauthSettings.redirectUri)
            .code(code)
            .build()
    )

    /**
     * Sends only the client header and grant type, with no redirect URI and no user data.
     */
    private fun OauthApi.getAccessTokenWithClientCredentials(
        oauthSettings: OAuthSettings
    ) = getAccessToken(
        AuthHeaderHelper.getBasicClientHeader(oauthSettings.apiKey, oauthSettings.apiSecret),
        AccessTokenBody.AccessTokenBodyBuilder()
            .grantType("client_credentials")
            .build()
    )

    /**
     * Unlike the client-credentials body, this one also carries the redirect URI next to the
     * refresh token.
     */
    private fun OauthApi.getAccessTokenWithRefreshToken(
        refreshToken: String,
        oauthSettings: OAuthSettings
    ) = getAccessToken(
        AuthHeaderHelper.getBasicClientHeader(oauthSettings.apiKey, oauthSettings.apiSecret),
        AccessTokenBody.AccessTokenBodyBuilder()
            .grantType("refresh_token")
            .redirectURI(oauthSettings.redirectUri)
            .refreshToken(refreshToken)
            .build()
    )

    override fun authenticateUser(
        oauthSettings: OAuthSettings,
        username: String,
        password: String,
        callback: OAuthProvider.AccessTokenCallback,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            // Settings are checked inside the coroutine, so even an invalid-settings failure
            // reaches the callback asynchronously on callbackScope.
            if (!oauthSettings.isValid()) {
                callbackScope.launch {
                    callback.onFailure(
                        ERROR_CODE_INVALID_OAUTH_SETTINGS,
                        INVALID_OAUTH_SETTINGS_MESSAGE
                    )
                }
            } else {
                performOauthFlow(oauthSettings, username, password, callback, callbackScope)
            }
        }.toUnit()
    }

    override fun forgotPassword(
        email: String,
        callback: OAuthProvider.ForgetPasswordCallback,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            val requestBody = ForgetPasswordBody(email = email)
            // Only a non-null response leads to onSuccess. Failures pass either the exception
            // message or the raw error body text to the callback, with UNKNOWN_ERROR when that is
            // null.
            val response = oAuthApi.forgotPassword(requestBody)
                .awaitResponseHandlingErrors(
                    blockScope = callbackScope,
                    onExceptionBlock = { throwable ->
                        callback.onFailure(throwable.message ?: UNKNOWN_ERROR)
                    },
                    onFailureBlock = { response ->
                        callback.onFailure(response.errorBodyString ?: UNKNOWN_ERROR)
                    }
                )
            if (response != null)
                callbackScope.launch {
                    callback.onSuccess()
                }
        }.toUnit()
    }

    override fun getClientToken(
        oauthSettings: OAuthSettings,
        callback: OAuthProvider.AccessTokenCallback,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            // Validation requires asClientOauthSession to be non-null. A body that parses but
            // yields no client session is reported with ERROR_CODE_INVALID_OAUTH_CLIENT, whose
            // value is "invalid_user_session".
            val userSession = oAuthApi.getAccessTokenWithClientCredentials(
                oauthSettings = oauthSettings
            )
                .awaitHandlingErrors(
                    blockScope = callbackScope,
                    onExceptionBlock = { throwable ->
                        callback.onFailure(
                            ERROR_CODE_FAILED_HTTP_CALL,
                            throwable.message ?: UNKNOWN_ERROR
                        )
                    },
                    onFailureBlock = { response ->
                        callback.onFailure(
                            ERROR_CODE_FAILED_HTTP_CALL,
                            response.errorBodyString ?: UNKNOWN_ERROR
                        )
                    },
                    resultValidationBlock = { it.asClientOauthSession != null },
                    onValidationFailedBlock = {
                        callback.onFailure(
                            ERROR_CODE_INVALID_OAUTH_CLIENT,
                            INVALID_OAUTH_CLIENT_MESSAGE
                        )
                    }
                )?.asClientOauthSession
            if (userSession != null)
                callbackScope.launch {
                    callback.onSuccess(userSession)
                }
        }.toUnit()
    }

    override fun logout(
        accessToken: String,
        callback: OAuthProvider.LogoutCallback,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            // The response is only checked for null, and its content is otherwise unused.
            val response = oAuthApi.logout(
                accessToken
            )
                .awaitHandlingErrors(
                    blockScope = callbackScope,
                    onExceptionBlock = { throwable ->
                        callback.onFailure(throwable.message ?: UNKNOWN_ERROR)
                    },
                    onFailureBlock = { response ->
                        callback.onFailure(response.errorBodyString ?: UNKNOWN_ERROR)
                    }
                )

            if (response != null)
                callbackScope.launch {
                    callback.onLogout()
                }
        }.toUnit()
    }

    override fun refreshToken(
        refreshToken: String,
        oauthSettings: OAuthSettings,
        accessTokenCallback: OAuthProvider.AccessTokenCallback,
        callbackScope: CoroutineScope
    ) {
        scope.launch {
            // Unlike authenticateUser, this check returns early from the launch instead of
            // branching.
            if (!oauthSettings.isValid()) {
                callbackScope.launch {
                    accessTokenCallback.onFailure(
                        ERROR_CODE_INVALID_OAUTH_SETTINGS,
                        INVALID_OAUTH_SETTINGS_MESSAGE
                    )
                }
                return@launch
            }
            // Every kind of failure is reported with the same generic error
            val onFailedBlock: (Any) -> Unit = {
                accessTokenCallback.onFailure(
                    ERROR_CODE_FAILED_HTTP_CALL,
                    UNKNOWN_ERROR
                )
            }
            // Validation and the later read both use asUserOauthSession, so a refresh succeeds
            // only when the reply converts to a user session.
            val userSessionRaw = oAuthApi.getAccessTokenWithRefreshToken(
                refreshToken = refreshToken,
                oauthSettings = oauthSettings
            )
                .awaitHandlingErrors(
                    blockScope = callbackScope,
                    onExceptionBlock = onFailedBlock,
                    onFailureBlock = onFailedBlock,
                    resultValidationBlock = { it.asUserOauthSession != null },
                    onValidationFailedBlock = onFailedBlock
                )

            val userSession = userSessionRaw?.asUserOauthSession
            if (userSession != null)
                callbackScope.launch {
                    accessTokenCallback.onSuccess(userSession)
                }
        }.toUnit()
    }

    /**
     * Runs the two-step login. Failures of either step go to the same callback, and onSuccess
     * fires only after both steps succeed.
     */
    private suspend fun performOauthFlow(
        oauthSettings: OAuthSettings,
        username: String,
        password: String,
        callback: OAuthProvider.AccessTokenCallback,
        callbackScope: CoroutineScope
    ) {
        // Exceptions from either request map to failed_http_call, with the exception message or
        // UNKNOWN_ERROR.
        val onExceptionBlock: (Throwable) -> Unit = { throwable: Throwable ->
            callback.onFailure(
                ERROR_CODE_FAILED_HTTP_CALL,
                throwable.message ?: UNKNOWN_ERROR
            )
        }

        // A missing or empty error body leaves errorBody null. The code and message then fall back
        // to the defaults of codeOrDefault and messageOrDefault.
        val onFailureBlock: (Response<*>) -> Unit = { response: Response<*> ->
            val errorBody: ErrorResponseBody? = response.errorBodyString
                ?.takeIf { string -> string.isNotEmpty() }
                ?.let { string ->
                    runCatching { gson.fromJson(string, ErrorResponseBody::class.java) }.getOrNull()
                }
            callback.onFailure(
                errorBody.codeOrDefault,
                errorBody.messageOrDefault
            )
        }

        // Reports a reply that was accepted over HTTP but gave no usable user session.
        val onNullSessionBlock: (Response<*>) -> Unit = {
            callback.onFailure(
                ERROR_CODE_INVALID_OAUTH_USER,
                INVALID_OAUTH_USER_MESSAGE
            )
        }

        // The grant counts only when its body is non-null and its code is non-empty. A failed
        // check goes through onFailureBlock, so the code and message come from a parsed error body
        // or fall back to the defaults.
        val authGrantResponse = oAuthApi.authorizationGrant(
            username = username,
            password = password,
            oauthSettings = oauthSettings
        )
            .awaitHandlingErrors(
                nonNullResultRequired = true,
                blockScope = callbackScope,
                onExceptionBlock = onExceptionBlock,
                onFailureBlock = onFailureBlock,
                onValidationFailedBlock = onFailureBlock,
                resultValidationBlock = { authGrantResponse ->
                    authGrantResponse.code.isNotEmpty()
                }
            )

        // Ends the flow with no second request when the grant step gave no result, because a
        // failure block has then handled the error.
        val authCode: String? = authGrantResponse?.code ?: return

        // A failure with a successful HTTP status, such as an empty body under
        // nonNullResultRequired, is reported as an invalid user. Only non-successful statuses have
        // their error body parsed.
        val userSessionRaw: RawOauthSession? = oAuthApi.getAccessTokenWithAuthorizationCode(
            code = authCode!!,
            oauthSettings = oauthSettings
        )
            .awaitHandlingErrors(
                nonNullResultRequired = true,
                blockScope = callbackScope,
                onExceptionBlock = onExceptionBlock,
                onFailureBlock = { response ->
                    if (response.isSuccessful)
                        onNullSessionBlock(response)
                    else onFailureBlock(response)
                },
                resultValidationBlock = { it.asUserOauthSession != null },
                onValidationFailedBlock = onNullSessionBlock
            )
        // asUserOauthSession is read again here, because the validation block only checked that it
        // was non-null.
        val userSession = userSessionRaw?.asUserOauthSession
        if (userSession != null)
            callbackScope.launch {
                callback.onSuccess(userSession)
            }
    }

    /**
     * This instance is separate from the one given to the Retrofit converter, and in this class it
     * only parses error bodies in performOauthFlow.
     */
    internal val gson: Gson by lazy {
        Gson()
    }

    /**
     * These fixed codes and messages are what callers receive in onFailure. The exception is the
     * raw-message paths of forgotPassword, logout and some getClientToken failures.
     */
    companion object {
        private const val ERROR_CODE_INVALID_OAUTH_SETTINGS =
            "invalid_oauth_settings_error_code"
        private const val ERROR_CODE_FAILED_HTTP_CALL = "failed_http_call"
        /**
         * The code says "user session" but is used for failed client-credentials sessions.
         */
        private const val ERROR_CODE_INVALID_OAUTH_CLIENT =
            "invalid_user_session"
        private const val ERROR_CODE_INVALID_OAUTH_USER = "invalid_oauth_user"
        private const val INVALID_OAUTH_CLIENT_MESSAGE =
            "Parsed Client session was invalid"
        private const val INVALID_OAUTH_USER_MESSAGE = "Parsed User session was invalid"
        private const val INVALID_OAUTH_SETTINGS_MESSAGE =
            "oauthSettings is not valid, all the fields have to be non null!"
        private const val UNKNOWN_ERROR = "Unknown Error!"
    }
}
