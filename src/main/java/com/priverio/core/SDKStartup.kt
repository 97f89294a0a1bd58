package com.priverio.core

/**
 * Told the outcome of [SensibillCore.start].
 */
interface SDKStartup {
    fun onSDKStarted()
    fun onSDKFailed(error: LoginError?, errorMessage: String?)
}
