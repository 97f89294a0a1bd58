package com.priverio.capturestandalone.util

/**
 * Creates a 3 digit String representation of the Int value
 * with zeroes as leading padding, e.g 1 would return 001
 */
val Int.f3: String
    get() {
        val value = this.toString()
        // Text longer than three characters, such as 1000, makes repeat get a negative count,
        // which throws IllegalArgumentException.
        return "0".repeat(3 - value.length) + value
    }

/**
 * See [f3] for the Int version
 */
val Long.f3: String
    get() {
        val value = this.toString()
        return "0".repeat(3 - value.length) + value
    }
