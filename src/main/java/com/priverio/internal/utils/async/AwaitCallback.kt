package com.priverio.internal.utils.async

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Creates coroutine-compatible reincarnation of an async call.
 * </p>
 * @param actionDescription This is used for debugging purposes only. Gives details of what the request was attempting to do. Kept separate from the request exception to avoid string comparisons/etc.
 * @param block The code block that attempts to process the async request. Should pass the [cb] param onto a request that has a [retrofit2.Callback] response, for example using [retrofit2.Call.enqueue] to make a request.
 *
 * <p>
 * Example code:
 * <code>
 *     val response = awaitCallback<PaymentAccountsResponse> {
 *          ApiService.internalInstance.vaultPaymentAccountsAPI.listAccounts()
 *              .enqueue(it)
 *     }.response?: return
 *
 *     val body = response.body()
 * </code>
 * </p>
 */
suspend inline fun <T> awaitCallback(
        actionDescription: String = "Unknown",
        crossinline block: (cb: Callback<T>) -> Unit
) = suspendCoroutine<AwaitCallbackResult<T>> { cont ->
    block(object : Callback<T> {
        // block must hand cb to exactly one call. A second resume throws IllegalStateException.
        // Cancelling the coroutine does not cancel the Call.
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // HTTP error statuses arrive here too, so the result carries no error but isSuccessful
            // is false.
            cont.resume(AwaitCallbackResult.withResponse(response))
        }
        override fun onFailure(call: Call<T>, t: Throwable) {
            // Only Retrofit failures such as I/O or conversion errors come here, tagged with
            // actionDescription.
            cont.resume(AwaitCallbackResult.withError(AwaitCallbackException(t, actionDescription)))
        }
    })
}
