/*
 * A session counts as success only when saved is true, and otherwise the listener gets
 * UNKNOWN_ERROR.
 */
package com.priverio.sensibillauth

import com.priverio.oauthclient.OauthSession

private suspend fun SensibillAuth.SessionListener.signInSuccess(
    session: OauthSession,
    saved: Boolean
) = if (saved) onSuccess(session) else onFailure(SensibillAuth.AuthError.UNKNOWN_ERROR)
