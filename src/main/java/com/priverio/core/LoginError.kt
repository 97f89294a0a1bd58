package com.priverio.core

/**
 * Why a start of the SDK failed, handed to [SDKStartup.onSDKFailed].
 */
enum class LoginError {
    SDK_NOT_INITIALIZED,
    INVALID_SESSION_TOKEN,
    FIRST_INITIALIZATION_FAILURE
}
