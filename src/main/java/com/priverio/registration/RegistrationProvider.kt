/*
 * Defines the callback-based contract for registration requests. Each operation has an abstract
 * method that takes an explicit CoroutineScope, plus an overload that forwards to it with
 * defaultCallbackScope. Each operation also has its own callback interface, and the companion
 * await on each callback wraps it in suspendCoroutine, so a coroutine gets a plain result, a Pair
 * or a nullable model, instead of a listener. The await helpers resume only from the callback
 * methods, so an implementation that never invokes the callback leaves the awaiting coroutine
 * suspended forever.
 */
package com.priverio.registration

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import retrofit2.http.Body

/**
 * Interface for asking the backend to register new users with service specific user information.
 */
interface RegistrationProvider {
    /**
     * Shared failure hook for callbacks whose error carries no detail.
     */
    interface BaseError {
        fun onError()
    }

    interface AvailabilityCallback: BaseError {
        fun onAvailabilityChecked(available: Boolean)

        companion object {
            /**
             * Suspends until the callback handed to [block] reports; the first value tells whether the check succeeded.
             */
            suspend fun await(block: (AvailabilityCallback) -> Unit): Pair<Boolean, Boolean?> =
                suspendCoroutine { cont ->
                    block(object : AvailabilityCallback {
                        // An availability answer maps to (true, available), so a taken email gives
                        // (true, false).
                        override fun onAvailabilityChecked(available: Boolean) {
                            cont.resume(Pair(true, available))
                        }

                        // An error gives (false, null), so callers must check the first value
                        // before reading the second; a second callback invocation on the same
                        // object would make resume throw IllegalStateException.
                        override fun onError() {
                            cont.resume(Pair(false, null))
                        }
                    })
                }
        }

    }

    /**
     * Forwards to the scoped overload with defaultCallbackScope, leaving the other arguments
     * unchanged.
     */
    fun checkEmailAvailability(clientToken: String, email: String, callback: AvailabilityCallback?) {
        checkEmailAvailability(clientToken, email, callback, defaultCallbackScope)
    }
    fun checkEmailAvailability(clientToken: String, email: String, callback: AvailabilityCallback?, scope: CoroutineScope)



    fun checkUsernameAvailability(clientToken: String, username: String, credentialType: String, callback: AvailabilityCallback?) {
        checkUsernameAvailability(clientToken, username, credentialType, callback, defaultCallbackScope)
    }
    fun checkUsernameAvailability(clientToken: String, username: String, credentialType: String, callback: AvailabilityCallback?, scope: CoroutineScope)

    /**
     * Reports user creation; unlike the other callbacks it does not extend BaseError, and its
     * failure carries a message string.
     */
    interface UserCreationCallback {
        fun hasFailed(error: String)

        fun onCreated(id: String)

        companion object {
            /**
             * Suspends until the callback handed to [block] reports; yields the created id or the error.
             */
            suspend fun await(block: (UserCreationCallback) -> Unit): Pair<String?, String?> =
                suspendCoroutine { cont ->
                    block(object : UserCreationCallback {
                        // Failure yields (null, error) and success yields (id, null), so exactly
                        // one side of the Pair is non-null.
                        override fun hasFailed(error: String) {
                            cont.resume(Pair(null, error))
                        }

                        override fun onCreated(id: String) {
                            cont.resume(Pair(id, null))
                        }
                    })
                }
        }

    }
    /**
     * Default-scope overload; credentialType, userInfo and accessId pass through unchanged.
     */
    fun registerUser(clientToken: String, credentialType: String, userInfo: UserInfo, accessId: String, callback: UserCreationCallback?) {
        registerUser(clientToken, credentialType, userInfo, accessId, callback, defaultCallbackScope)
    }
    fun registerUser(clientToken: String, credentialType: String, userInfo: UserInfo, accessId: String, callback: UserCreationCallback?, scope: CoroutineScope)


    /**
     * Strength callback whose await collapses errors to a null result instead of a Pair.
     */
    interface PasswordStrengthCallback : BaseError {
        fun onStrengthChecked(strength: PasswordStrengthModel)

        companion object {
            /**
             * Suspends until the callback handed to [block] reports; yields null on error.
             */
            suspend fun await(block: (PasswordStrengthCallback) -> Unit): PasswordStrengthModel? =
                suspendCoroutine { cont ->
                    block(object : PasswordStrengthCallback {
                        // Null therefore means the check failed, because the success path always
                        // supplies a non-null model.
                        override fun onError() {
                            cont.resume(null)
                        }

                        override fun onStrengthChecked(strength: PasswordStrengthModel) {
                            cont.resume(strength)
                        }
                    })
                }
        }
    }

    fun checkPasswordStrength(password: String, checkType: String?, callback: PasswordStrengthCallback?, scope: CoroutineScope)
    fun checkPasswordStrength(password: String, checkType: String?, callback: PasswordStrengthCallback?) {
        checkPasswordStrength(password, checkType, callback, defaultCallbackScope)
    }

    /**
     * Reset callback; hasFailed may receive a null message, so failure must be told by the first
     * Pair value, not by the message.
     */
    interface ResetTemporaryPasswordCallback {
        fun hasFailed(message: String?)
        fun onResetPassword()
        companion object {
            /**
             * Suspends until the callback handed to [block] reports; the first value tells whether the reset succeeded.
             */
            suspend fun await(block: (ResetTemporaryPasswordCallback) -> Unit): Pair<Boolean, String?> =
                suspendCoroutine { cont ->
                    block(object : ResetTemporaryPasswordCallback {
                        override fun hasFailed(message: String?) {
                            cont.resume(Pair(false, message))
                        }

                        // Success yields (true, null); failure yields (false, message), where the
                        // message itself may also be null.
                        override fun onResetPassword() {
                            cont.resume(Pair(true, null))
                        }
                    })
                }
        }
    }

    fun resetTemporaryPassword(
        @Body resetTempPassword: ResetTempPasswordBody,
        callback: ResetTemporaryPasswordCallback?,
        scope: CoroutineScope
    )

    fun resetTemporaryPassword(
        @Body resetTempPassword: ResetTempPasswordBody,
        callback: ResetTemporaryPasswordCallback?
    ) {
        resetTemporaryPassword(resetTempPassword, callback, defaultCallbackScope)
    }

    companion object {
        /**
         * One scope backed by Dispatchers.IO, shared by every default overload; nothing here
         * cancels it, so work launched on it is not bound to any caller's lifecycle.
         */
        val defaultCallbackScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    }
}
