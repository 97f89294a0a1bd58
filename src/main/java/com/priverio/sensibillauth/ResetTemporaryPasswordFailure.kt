/*
 * Forwards a reset-temporary-password error unchanged to the listener's onFailure.
 */
package com.priverio.sensibillauth

private suspend fun SensibillAuth.AuthListener.resetTemporaryPasswordFailure(
    error: SensibillAuth.AuthError
) = onFailure(error)
