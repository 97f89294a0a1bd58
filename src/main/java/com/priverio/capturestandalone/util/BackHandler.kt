package com.priverio.capturestandalone.util

/**
 * A screen on the back stack that decides what back does: true lets the activity pop it, false consumes the press.
 */
interface BackHandler {
    fun onBackRequested(): Boolean
}
