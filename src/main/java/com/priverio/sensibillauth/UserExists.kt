package com.priverio.sensibillauth

import com.priverio.oauthclient.OAuthProvider
import com.priverio.oauthclient.OauthSession
import com.priverio.registration.RegistrationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Results are always delivered by launching on callbackScope. Without an OAuth session the
 * availability check is skipped and an error is reported.
 */
internal suspend fun userExists(
    callbackScope: CoroutineScope,
    impl: SensibillAuthImpl,
    callback: RegistrationProvider.AvailabilityCallback,
    accessId: String
) {
    val tokenResult = OAuthProvider.AccessTokenCallback.await(UserExistsTokenRequest(impl))
    val oauthSession: OauthSession? = tokenResult.first
    if (oauthSession == null) {
        callbackScope.launch { callback.userExistsError() }
    } else {
        val result = RegistrationProvider.AvailabilityCallback.await(UserExistsAvailabilityCheck(impl, oauthSession, accessId))
        callbackScope.launch { callback.userExistsResult(result.second) }
    }
}
