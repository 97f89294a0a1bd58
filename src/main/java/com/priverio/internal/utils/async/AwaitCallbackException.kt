package com.priverio.internal.utils.async

/**
 * Exception class that can be thrown or returned by the [awaitCallback] architecture.
 * <p>
 * @property source The throwable that was the source of the problem. Also accessible via [Throwable.cause]
 * @property actionDescription Text description of the action taking place when the error occurred (used for debugging purposes only).
 */
open class AwaitCallbackException(val source: Throwable, val actionDescription: String): Exception(source)
