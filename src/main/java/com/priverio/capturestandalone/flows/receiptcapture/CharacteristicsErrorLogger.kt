/*
 * Logs a failure to read camera characteristics and returns null, as its Void? return type
 * requires.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import logging.AppLogger

private object CharacteristicsErrorLogger : (Exception) -> Void? {
    override fun invoke(ex: Exception): Void? {
        AppLogger.error(ex, "Failed to get camera characteristics")
        return null
    }

}
