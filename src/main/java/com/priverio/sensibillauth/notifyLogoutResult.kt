/*
 * Maps a provider logout result onto the auth listener.
 */
package com.priverio.sensibillauth

/**
 * Callback for provider logout.
 */
private suspend fun notifyLogoutResult(error: String?, listener: SensibillAuth.AuthListener) =
    if (error == null) {
        listener.onSuccess()
    } else {
        // Any error text becomes NETWORK_ERROR.
        listener.onFailure(SensibillAuth.AuthError.NETWORK_ERROR)
    }
