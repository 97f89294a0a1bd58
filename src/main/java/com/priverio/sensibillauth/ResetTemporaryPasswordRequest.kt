/*
 * Holds the inputs of a temporary-password reset and, when given a callback, sends them to the
 * registration provider as one request body.
 */
package com.priverio.sensibillauth

import com.priverio.registration.RegistrationProvider
import com.priverio.registration.ResetTempPasswordBody

private class ResetTemporaryPasswordRequest(
    private val newPassword: String,
    private val temporaryPassword: String,
    private val accessId: String,
    private val impl: SensibillAuthImpl
) : (RegistrationProvider.ResetTemporaryPasswordCallback) -> Unit {

    /**
     * The credential type comes from impl's OAuth settings, and the provider reports back through
     * the supplied callback.
     */
    override fun invoke(it: RegistrationProvider.ResetTemporaryPasswordCallback) = impl.registrationProvider
        .resetTemporaryPassword(
            ResetTempPasswordBody(
                newPassword,
                temporaryPassword,
                accessId,
                impl.oAuthSettings.credentialType
            ), it, impl.getScope()
        )
}
