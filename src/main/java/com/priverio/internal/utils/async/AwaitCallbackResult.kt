package com.priverio.internal.utils.async

import retrofit2.Response

/**
 * Holds either some coroutine-style response to an async operation, or an error Throwable.
 * <p>
 * Either way, the [isSuccessful] property can be used to determine success, [response] can be used to get the underlying
 * [Response] object, and respnseObject can be used to access the body of the response, if there is one.
 * @param response The coroutine-style retrofit response object (identical to a non-coroutine call)
 * @param error **ALWAYS** use [error] to detect errors!
 */
data class AwaitCallbackResult<T> (
        val response: Response<T>? = null,
        val error: AwaitCallbackException? = null
) {
    /** True if [response] is non-null and successful, and [error] is null. */
    val isSuccessful = response != null && response.isSuccessful && error == null

    /** Convenient shortcut to get the response object from within a success response, or null if [response] is null. */
    val responseObject: T? by lazy {
        // Retrofit gives a null body for non-2xx responses, so this is null then as well.
        response?.body()
    }

    /** Convenient shortcut to get a string representation of the error from within a failure response, or null if there is none. */
    val errorBodyString: String? by lazy {
        // string() reads the error stream; lazy keeps the result so later reads do not consume it
        // again.
        response?.errorBody()?.string()
    }

    /** Convenience method that returns the [responseObject]. */
    operator fun component3() = responseObject

    /** Convenience method that calls [isSuccessful]. */
    operator fun component4() = isSuccessful

    /**
     * component3 and component4 extend the data class's component1/component2, allowing val
     * (response, error, body, ok) = result.
     */
    companion object {
        /**
         * error is always null here, even for HTTP error codes; check isSuccessful.
         */
        fun<T> withResponse(response: Response<T>) = AwaitCallbackResult<T>(response, null)
        /**
         * response is always null here.
         */
        fun<T> withError(throwable: AwaitCallbackException) = AwaitCallbackResult<T>(null, throwable)
    }
}
