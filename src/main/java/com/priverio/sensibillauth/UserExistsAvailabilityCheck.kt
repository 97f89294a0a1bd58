/*
 * Checks whether an access id is still available, using the access token of an OAuth session that
 * has already been obtained.
 */
package com.priverio.sensibillauth

import com.priverio.oauthclient.OauthSession
import com.priverio.registration.RegistrationProvider

internal class UserExistsAvailabilityCheck(
    private val impl: SensibillAuthImpl,
    private val session: OauthSession,
    private val accessId: String
) : (RegistrationProvider.AvailabilityCallback) -> Unit {

    /**
     * The credential type and scope are taken from impl at call time.
     */
    override fun invoke(it: RegistrationProvider.AvailabilityCallback) = impl.registrationProvider.checkUsernameAvailability(
        session.accessToken, accessId, impl.oAuthSettings.credentialType, it, impl.getScope()
    )
}
