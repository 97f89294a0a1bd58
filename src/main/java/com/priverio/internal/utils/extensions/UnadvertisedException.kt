package com.priverio.internal.utils.extensions

/**
 * Faults that no caller is told to expect.
 */
internal sealed class UnadvertisedException(message: String, cause: Throwable?) : RuntimeException(message, cause) {
    class UncheckedSmartCast(message: String, cause: Throwable?) : UnadvertisedException(message, cause)
}
