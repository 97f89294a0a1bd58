package com.priverio.sensibillauth

import com.priverio.oauthclient.OAuthProvider
import com.priverio.oauthclient.OauthSession
import com.priverio.registration.RegistrationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Results are always delivered by launching on callbackScope. Without an OAuth session the
 * availability check is skipped and the user is reported as not found.
 */
suspend fun userExists(
    callbackScope: CoroutineScope,
    impl: SensibillAuthImpl,
    callback: RegistrationProvider.AvailabilityCallback,
    accessId: String
) {
    val tokenResult = OAuthProvider.AccessTokenCallback.await(impl.accessTokenRequest())
    val oauthSession: OauthSession? = tokenResult.first
    if (oauthSession == null) {
        callbackScope.launch { userExistsNotFound(callback) }
    } else {
        val result = RegistrationProvider.AvailabilityCallback.await(impl.checkAvailability(oauthSession, accessId))
        callbackScope.launch { notifyAvailability(result.second, callback) }
    }
}
