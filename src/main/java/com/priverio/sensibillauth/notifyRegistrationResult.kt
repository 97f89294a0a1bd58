package com.priverio.sensibillauth

/**
 * callback for user registration
 *
 * @param myUserId the id returned by the registration, or null if it failed
 * @param callback the listener to report the result to
 * @param error the error to report if no id was returned
 */
private suspend fun SensibillAuthImpl.notifyRegistrationResult(
    myUserId: String?,
    callback: SensibillAuth.RegisterListener,
    error: String?
) {
    // A non-null id means success. Otherwise the error string, which may be null, is parsed into
    // an AuthError.
    myUserId?.let {
        callback.onSuccess(it)
    } ?: run {
        callback.onFailure(extractAuthErrorFromJsonString(error))
    }
}
