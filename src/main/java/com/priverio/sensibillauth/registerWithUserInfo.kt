/*
 * Checks password strength before registering: the strength check is awaited, failures are
 * reported on the callback scope, and only a strong password proceeds to registration.
 */
package com.priverio.sensibillauth

import com.priverio.registration.PasswordStrengthModel
import com.priverio.registration.RegistrationProvider
import com.priverio.registration.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun SensibillAuthImpl.registerWithUserInfo(
    callbackScope: CoroutineScope,
    accessId: String,
    userInfo: UserInfo,
    callback: SensibillAuth.RegisterListener
) {
    // Suspends here until the password strength callback supplies its result.
    val model: PasswordStrengthModel? = RegistrationProvider.PasswordStrengthCallback.await {
        checkPasswordStrength(userInfo.password, it, getScope())
    }
    if (model == null) {
        // network error if model is null
        callbackScope.launch {
            callback.onFailure(SensibillAuth.AuthError.NETWORK_ERROR)
        }
    } else if (!isStrong(model)) {
        callbackScope.launch {
            callback.onFailure(SensibillAuth.AuthError.WEAK_PASSWORD)
        }
    } else {
        performRegistration(accessId, userInfo, callback, callbackScope)
    }
}
