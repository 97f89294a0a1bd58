package com.priverio.core

/**
 * Told the outcome of [SensibillCore.restore].
 */
interface SDKRestoreListener {
    fun onRestored()
    fun onRestoreFailed()
}
