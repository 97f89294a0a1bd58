/*
 * Holds either a value or a Throwable from a network call, and its companion factories build
 * results with only one side set.
 */
package com.priverio.core.data

data class CoroutineNetworkCallResult<T>(
    val result: T? = null,
    val error: Throwable? = null
){

    /**
     * Set once at construction; true when a result exists or no error is set, so a default
     * instance with neither also counts as success.
     */
    val succeeded: Boolean = result != null || error == null

    companion object {
        fun <T> withError(throwable: Throwable): CoroutineNetworkCallResult<T> {
            return CoroutineNetworkCallResult(error = throwable)
        }

        fun <T> withResult(result: T): CoroutineNetworkCallResult<T> {
            return CoroutineNetworkCallResult(result = result)
        }
    }
}
