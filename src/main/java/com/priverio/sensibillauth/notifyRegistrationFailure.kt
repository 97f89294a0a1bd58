/*
 * Forwards a registration failure error to the register listener unchanged.
 */
package com.priverio.sensibillauth

private suspend fun notifyRegistrationFailure(
    callback: SensibillAuth.RegisterListener,
    error: SensibillAuth.AuthError
) =
    callback.onFailure(error)
