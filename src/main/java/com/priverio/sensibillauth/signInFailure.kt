/*
 * Passes a sign-in error straight through to the session listener's onFailure.
 */
package com.priverio.sensibillauth

private suspend fun SensibillAuth.SessionListener.signInFailure(
    error: SensibillAuth.AuthError
) = onFailure(error)
