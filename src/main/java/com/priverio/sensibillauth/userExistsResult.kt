package com.priverio.sensibillauth

import com.priverio.registration.RegistrationProvider

/**
 * A null result becomes onError; only non-null values reach onAvailabilityChecked.
 */
private suspend fun RegistrationProvider.AvailabilityCallback.userExistsResult(
    result: Boolean?
) = result?.let { onAvailabilityChecked(it) } ?: onError()
