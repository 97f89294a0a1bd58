package com.priverio.sensibillauth

import com.priverio.oauthclient.OauthSession
import com.priverio.sensibillauth.SensibillAuth.AuthError
import com.priverio.tokenprovider.TokenProvider
import logging.AppLogger

/**
 * Method for retrieving a new access token with the token provider.
 *
 * @param oldAuthToken the authToken provided previously by the token provider
 * @param listener the listener to return the token to
 * @param userIdentifier the user identifier related to the existing token
 */
internal suspend fun SensibillAuthImpl.provideTokenReplacement(
    oldAuthToken: String?,
    listener: TokenProvider.OnTokenProviderListener,
    userIdentifier: String?
) {
    val currUserId: String? = getCurrUserAccessId()
    val cachedUser = currUserId?.let {
        getCachedUser(it)
    }
    if (oldAuthToken == null) {
        // No previous token: hand out the cached one
        cachedUser?.accessToken?.let {
            listener.onTokenProvided(it)
        } ?: listener.onFailed("failed to retrieve an existing access token")
        return
    }
    // A refresh is tried only when a current user is cached and its access id matches
    // userIdentifier. Every other case reports UNKNOWN_ERROR without refreshing.
    val (session: OauthSession?, error: AuthError?) = if (currUserId == null) {
        AppLogger.log("current user id is null")
        null to AuthError.UNKNOWN_ERROR
    } else {
        if (cachedUser == null) {
            AppLogger.log("Cached user is null")
            null to AuthError.UNKNOWN_ERROR
        } else {
            if (cachedUser.mAccessId != userIdentifier) {
                AppLogger.log("Cached user doesn't match user identifier (${cachedUser.mAccessId} vs $userIdentifier)")
                null to AuthError.UNKNOWN_ERROR
            }
            else {
                AppLogger.log("Refreshing the token.")
                refreshSession(cachedUser.mAccessId, cachedUser.refreshToken)
            }
        }
    }
    // A session without an access token also fails. Error may then be null, so UNKNOWN_ERROR is
    // reported.
    session?.accessToken?.let {
        listener.onTokenProvided(it)
    } ?: listener.onFailed((error ?: AuthError.UNKNOWN_ERROR).shortDescription)
}
