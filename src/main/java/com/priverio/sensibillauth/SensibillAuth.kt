package com.priverio.sensibillauth

import com.priverio.oauthclient.OAuthProvider
import com.priverio.oauthclient.OauthSession
import com.priverio.registration.RegistrationProvider
import com.priverio.registration.UserInfo
import com.priverio.tokenprovider.TokenProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Each asynchronous operation comes as a pair. The overload without a scope forwards to the one
 * taking a [CoroutineScope] and passes [defaultCallbackScope], so implementers only supply the
 * scoped overloads.
 */
interface SensibillAuth {
    /**
     * Logout a user, using [defaultCallbackScope] for the callback.
     */
    fun logout(
            accessToken: String,
            accessId: String,
            listener: AuthListener?) {
        logout(accessToken, accessId, listener, defaultCallbackScope)
    }

    /**
     * Logout a user.
     *
     * @param accessToken access token of the session to end
     * @param accessId access id of the user
     * @param listener Listener to monitor [AuthError].
     * @param scope The coroutine scope of the calling context (e.g. `lifecycleScope` for activities/fragments), controlling the lifecycle of this asynchronous operation
     *    any coroutines launched within this operation will also be cancelled
     */
    fun logout(
            accessToken: String,
            accessId: String,
            listener: AuthListener?,
            scope: CoroutineScope)

    /**
     * Login to Sensibill, using [defaultCallbackScope] for the callback.
     */
    fun signIn(
            accessId: String,
            password: String,
            callback: SessionListener) {
        signIn(accessId, password, callback, defaultCallbackScope)
    }

    /**
     * Login to Sensibill
     *
     * @param accessId access id used to login
     * @param password Password to login
     * @param callback Listener to call upon error or success.
     * @param scope The coroutine scope of the calling context (e.g. `lifecycleScope` for activities/fragments), controlling the lifecycle of this asynchronous operation
     *    any coroutines launched within this operation will also be cancelled
     *
     * @return See [SessionListener] for callbacks.
     */
    fun signIn(
            accessId: String,
            password: String,
            callback: SessionListener,
            scope: CoroutineScope)

    /**
     * Register new user, using [defaultCallbackScope] for the callback.
     */
    fun registerWithPassword(
            accessId: String,
            password: String,
            callback: RegisterListener) {
        registerWithPassword(accessId, password, callback, defaultCallbackScope)
    }

    /**
     * Register new user. Do not use this if you have already detected that the user
     * already exists.
     *
     * @param accessId access id of the new user
     * @param password password of the new user
     * @param callback Listener for result of register. Returns userId on registration.
     * @param scope The coroutine scope of the calling context (e.g. `lifecycleScope` for activities/fragments), controlling the lifecycle of this asynchronous operation
     *    any coroutines launched within this operation will also be cancelled
     */
    fun registerWithPassword(
            accessId: String,
            password: String,
            callback: RegisterListener,
            scope: CoroutineScope)

    /**
     * Register with userInfo, using [defaultCallbackScope] for the callback.
     */
    fun registerWithUserInfo(
            accessId: String,
            userInfo: UserInfo,
            callback: RegisterListener) {
        registerWithUserInfo(accessId, userInfo, callback, defaultCallbackScope)
    }

    /**
     * Register with userInfo.
     *
     * You should have already verified that a user doesn't already exist.
     *
     * @param accessId access id of the new user
     * @param userInfo
     * @param callback the listener that receive registration result. Returns userId on registration.
     * @param scope The coroutine scope of the calling context (e.g. `lifecycleScope` for activities/fragments), controlling the lifecycle of this asynchronous operation
     *    any coroutines launched within this operation will also be cancelled
     */
    fun registerWithUserInfo(
            accessId: String,
            userInfo: UserInfo,
            callback: RegisterListener,
            scope: CoroutineScope)

    /**
     * Check if a user exists, using [defaultCallbackScope] for the callback.
     */
    fun userExists(
            accessId: String,
            callback: RegistrationProvider.AvailabilityCallback) {
        userExists(accessId, callback, defaultCallbackScope)
    }

    /**
     * Check if a user exists.
     *
     * @param accessId access id to look up
     * @param callback callback for the result.
     * @param scope The coroutine scope of the calling context (e.g. `lifecycleScope` for activities/fragments), controlling the lifecycle of this asynchronous operation
     *    any coroutines launched within this operation will also be cancelled
     */
    fun userExists(
            accessId: String,
            callback: RegistrationProvider.AvailabilityCallback,
            scope: CoroutineScope)

    /**
     * Check password strength, using [defaultCallbackScope] for the callback.
     */
    fun checkPasswordStrength(
            password: String,
            callback: RegistrationProvider.PasswordStrengthCallback) {
        checkPasswordStrength(password, callback, defaultCallbackScope)
    }

    /**
     * Check password strength
     *
     * @param password         password to check
     * @param callback         callback for the result.
     * @param scope The coroutine scope of the calling context (e.g. `lifecycleScope` for activities/fragments), controlling the lifecycle of this asynchronous operation
     *    any coroutines launched within this operation will also be cancelled
     */
    fun checkPasswordStrength(
            password: String,
            callback: RegistrationProvider.PasswordStrengthCallback,
            scope: CoroutineScope)

    /**
     * Reset a temporary password, using [defaultCallbackScope] for the callback.
     */
    fun resetTemporaryPassword(
            accessId: String,
            temporaryPassword: String,
            newPassword: String,
            callback: AuthListener) {
        resetTemporaryPassword(accessId, temporaryPassword, newPassword, callback, defaultCallbackScope)
    }

    /**
     * Reset a temporary password
     *
     * @param accessId access id of the user
     * @param temporaryPassword temporary password
     * @param newPassword password to set.
     * @param callback callback for result
     * @param scope The coroutine scope of the calling context (e.g. `lifecycleScope` for activities/fragments), controlling the lifecycle of this asynchronous operation
     *    any coroutines launched within this operation will also be cancelled
     */
    fun resetTemporaryPassword(
            accessId: String,
            temporaryPassword: String,
            newPassword: String,
            callback: AuthListener,
            scope: CoroutineScope)

    /**
     * Request a password-recovery email, using [defaultCallbackScope] for the callback.
     */
    fun forgotPassword(
            email: String,
            callback: OAuthProvider.ForgetPasswordCallback) {
        forgotPassword(email, callback, defaultCallbackScope)
    }

    /**
     * Request a password-recovery email. This will notify the user (username or email)
     * by email that you have requested to recreate the password.
     *
     * @param email
     * @param callback the callback for the request success/failure
     * @param scope The coroutine scope of the calling context (e.g. `lifecycleScope` for activities/fragments), controlling the lifecycle of this asynchronous operation
     *    any coroutines launched within this operation will also be cancelled
     */
    fun forgotPassword(
            email: String,
            callback: OAuthProvider.ForgetPasswordCallback,
            scope: CoroutineScope)

    fun switchUser(accessId: String)

    fun isSessionCached(accessId: String): Boolean

    fun getCachedUser(accessId: String): SensibillUser?

    interface AuthListener {
        fun onSuccess()
        fun onFailure(error: AuthError)

        // This is built on suspendCoroutine, so cancelling the caller does not end the wait. A
        // listener that never reports leaves the caller suspended for good.
        companion object {
            // Suspends until the listener reports; null on success, the error otherwise
            suspend fun await(block: (AuthListener) -> Unit): AuthError? = suspendCoroutine { cont ->

                block(object : AuthListener {
                    override fun onSuccess() {
                        // The listener must report exactly once. A second onSuccess or onFailure
                        // resumes the continuation again, which throws IllegalStateException.
                        cont.resume(null)
                    }

                    override fun onFailure(error: AuthError) {
                        cont.resume(error)
                    }
                })
            }
        }
    }

    interface RegisterListener {
        fun onSuccess(session: String)
        fun onFailure(error: AuthError)

        companion object {
            // Exactly one element of the pair is non-null: either the id from onSuccess or the
            // error. Unlike the other awaits this one is cancellable. Cancelling the caller ends
            // the wait with CancellationException, and a report that arrives afterwards is
            // ignored.
            suspend fun await(block: (RegisterListener) -> Unit): Pair<String?, AuthError?> =
                suspendCancellableCoroutine { cont ->

                    block(object : RegisterListener {
                        override fun onSuccess(id: String) {
                            cont.resume(id to null)
                        }

                        override fun onFailure(error: AuthError) {
                            cont.resume(null to error)
                        }
                    })
                }
        }
    }

    interface SessionListener {
        fun onSuccess(session: OauthSession)
        fun onFailure(error: AuthError)

        companion object {
            // The pair holds the session on success or the error on failure, never both. This
            // await is not cancellable, and the listener must report exactly once.
            suspend fun await(block: (SessionListener) -> Unit): Pair<OauthSession?, AuthError?> =
                suspendCoroutine { cont ->

                    block(object : SessionListener {
                        override fun onSuccess(session: OauthSession) {
                            cont.resume(session to null)
                        }

                        override fun onFailure(error: AuthError) {
                            cont.resume(null to error)
                        }
                    })
                }
        }
    }

    interface SaveExpiryTokensListener {
        fun onSaved()
        fun onFailed()

        companion object {
            // This returns true on onSaved and false on onFailed, with no detail about the
            // failure. It follows the same rules as the other awaits: not cancellable, and the
            // listener must report only once.
            suspend fun await(block: (SaveExpiryTokensListener) -> Unit): Boolean = suspendCoroutine { cont ->

                block(object : SaveExpiryTokensListener {
                    override fun onSaved() {
                        cont.resume(true)
                    }

                    override fun onFailed() {
                        cont.resume(false)
                    }
                })
            }
        }
    }

    fun getTokenProvider(): TokenProvider
    fun getCurrUserAccessId(): String?

    enum class AuthError(val shortDescription: String) {
        // Every entry passes its own name as shortDescription, so for each constant it equals
        // [name].
        LOCKED_ACCOUNT("LOCKED_ACCOUNT"),
        RESET_PASSWORD("RESET_PASSWORD"),
        EXPIRED_TOKEN("EXPIRED_TOKEN"),
        NETWORK_ERROR("NETWORK_ERROR"),
        INVALID_CREDENTIALS("INVALID_CREDENTIALS"),
        INVALID_CLIENT_CREDENTIALS("INVALID_CLIENT_CREDENTIALS"),
        WEAK_PASSWORD("WEAK_PASSWORD"),
        UNKNOWN_USER("UNKNOWN_USER"),
        UNKNOWN_ERROR("UNKNOWN_ERROR"),
        EXISTING_USER("EXISTING_USER"),
        USER_REGISTERED_PLEASE_LOGIN("USER_REGISTERED_PLEASE_LOGIN")
    }
    companion object{
        /**
         * One scope is shared by every call that omits a scope. Callbacks run on the main thread,
         * and nothing here cancels the scope, so work launched in it outlives any screen. It is
         * created with a plain Job rather than a SupervisorJob. A child failing with an uncaught
         * exception therefore cancels the scope, and later launches in it start already cancelled.
         */
        val defaultCallbackScope : CoroutineScope = CoroutineScope(Dispatchers.Main)
    }
}
