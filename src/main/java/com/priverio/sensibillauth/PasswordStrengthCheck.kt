/*
 * Binds a new password into a function that, given a callback, asks the registration provider to
 * rate its strength.
 */
package com.priverio.sensibillauth

import com.priverio.registration.RegistrationProvider

private class PasswordStrengthCheck(
    private val impl: SensibillAuthImpl,
    private val newPassword: String
) : (RegistrationProvider.PasswordStrengthCallback) -> Unit {

    /**
     * Reads the check type and scope from impl on each call.
     */
    override fun invoke(it: RegistrationProvider.PasswordStrengthCallback) = impl.registrationProvider
        .checkPasswordStrength(newPassword, impl.passwordCheckType, it, impl.getScope())
}
