package com.priverio.capturestandalone.util

/**
 * Creates a 3 digit String representation of the Int value
 * with zeroes as leading padding, e.g 1 would return 001
 */
val Int.f3: String
    get() {
        val value = this.toString()
        // Text of three or more characters, such as 1000, is returned without padding.
        return "0".repeat((3 - value.length).coerceAtLeast(0)) + value
    }

/**
 * See [f3] for the Int version
 */
val Long.f3: String
    get() {
        val value = this.toString()
        return "0".repeat((3 - value.length).coerceAtLeast(0)) + value
    }
