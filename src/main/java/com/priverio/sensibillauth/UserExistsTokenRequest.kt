/*
 * Requests a client token from the OAuth provider with impl's settings, and the token is delivered
 * to the given callback.
 */
package com.priverio.sensibillauth

import com.priverio.oauthclient.OAuthProvider

internal class UserExistsTokenRequest(private val impl: SensibillAuthImpl) : (OAuthProvider.AccessTokenCallback) -> Unit {

    override fun invoke(it: OAuthProvider.AccessTokenCallback) = impl.oauthProvider.getClientToken(impl.oAuthSettings, it, impl.getScope())
}
