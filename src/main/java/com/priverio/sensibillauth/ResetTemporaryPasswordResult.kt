/*
 * Maps a reset outcome: true means success, and false reports NETWORK_ERROR.
 */
package com.priverio.sensibillauth

private suspend fun SensibillAuth.AuthListener.resetTemporaryPasswordResult(
    result: Boolean
) = if (result) onSuccess() else onFailure(SensibillAuth.AuthError.NETWORK_ERROR)
