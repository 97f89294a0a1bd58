/*
 * Reports a sign-in failure that has no specific cause as UNKNOWN_ERROR.
 */
package com.priverio.sensibillauth

private suspend fun SensibillAuth.SessionListener.signInUnknownFailure() =
    onFailure(SensibillAuth.AuthError.UNKNOWN_ERROR)
