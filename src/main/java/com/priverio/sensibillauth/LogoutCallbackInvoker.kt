/*
 * Holds an implementation and access token so a logout can run later by invoking it with a
 * callback.
 */
package com.priverio.sensibillauth

import com.priverio.oauthclient.AuthHeaderHelper
import com.priverio.oauthclient.OAuthProvider

private class LogoutCallbackInvoker(
    private val impl: SensibillAuthImpl,
    private val accessToken: String
) : (OAuthProvider.LogoutCallback) -> Unit {
    override fun invoke(callback: OAuthProvider.LogoutCallback) {
        // The bearer header is built from the stored token on each invocation.
        impl.oauthProvider.logout(
            AuthHeaderHelper.getBearerHeader(accessToken),
            callback,
            impl.getScope()
        )
    }
}
