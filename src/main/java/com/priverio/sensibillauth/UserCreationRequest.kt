/*
 * Captures a session, user info and access id so user registration can run later, when invoked
 * with a creation callback.
 */
package com.priverio.sensibillauth

import com.priverio.oauthclient.OauthSession
import com.priverio.registration.RegistrationProvider
import com.priverio.registration.UserInfo

private class UserCreationRequest(
    private val impl: SensibillAuthImpl,
    private val session: OauthSession,
    private val userInfo: UserInfo,
    private val accessId: String
) : (RegistrationProvider.UserCreationCallback) -> Unit {
    override fun invoke(callback: RegistrationProvider.UserCreationCallback) {
        // Sends the session's access token with the configured credential type; the outcome
        // arrives through the callback.
        impl.registrationProvider.registerUser(
            session.accessToken,
            impl.oAuthSettings.credentialType,
            userInfo,
            accessId,
            callback,
            impl.getScope()
        )
    }
}
