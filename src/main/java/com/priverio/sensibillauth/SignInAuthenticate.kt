/*
 * Captures an access id and password, and on invoke asks the OAuth provider to authenticate that
 * user with impl's settings and scope.
 */
package com.priverio.sensibillauth

import com.priverio.oauthclient.OAuthProvider

private class SignInAuthenticate(
    private val impl: SensibillAuthImpl,
    private val accessId: String,
    private val password: String
) : (OAuthProvider.AccessTokenCallback) -> Unit {

    override fun invoke(it: OAuthProvider.AccessTokenCallback) = impl.oauthProvider.authenticateUser(
        impl.oAuthSettings,
        accessId,
        password,
        it,
        impl.getScope()
    )
}
