package com.priverio.core

/**
 * Told the outcome of [SensibillCore.initialize].
 */
interface SDKInitializeListener {
    fun onInitialized()
    fun onInitializationFailed()
}
