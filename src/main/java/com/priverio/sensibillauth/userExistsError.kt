/*
 * Turns any availability-check failure into the callback's argument-free onError.
 */
package com.priverio.sensibillauth

import com.priverio.registration.RegistrationProvider

internal suspend fun RegistrationProvider.AvailabilityCallback.userExistsError() = onError()
