/*
 * A null result calls onError, and any Boolean is passed to onAvailabilityChecked.
 */
package com.priverio.sensibillauth

import com.priverio.registration.RegistrationProvider

internal suspend fun RegistrationProvider.AvailabilityCallback.userExistsResult(
    result: Boolean?
) = result?.let { onAvailabilityChecked(it) } ?: onError()
