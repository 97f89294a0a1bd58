/*
 * Turns callback-style DataProviderCallback calls into a suspend function. The caller's block
 * receives a callback object, and whichever method it invokes resumes the suspended coroutine with
 * a CoroutineNetworkCallResult instead of throwing.
 */
package com.priverio.core.data

import com.priverio.rest.SBError

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The block must invoke exactly one callback method, once; a second resume of the continuation
 * throws IllegalStateException.
 */
suspend fun <T> awaitCallback(actionDescription: String = "Unknown", block: (DataProviderCallback<T>) -> Unit)
        = suspendCancellableCoroutine<CoroutineNetworkCallResult<T>> { with ->

    block(object: DataProviderCallback<T>{
        // The failure is wrapped in CoroutineNetworkCallException tagged with actionDescription,
        // so the caller can tell which call failed.
        override fun onFailed(sbError: SBError?) {
            with.resume(CoroutineNetworkCallResult.withError(CoroutineNetworkCallException(sbError, actionDescription)))
        }

        override fun onRetrieved(retrievedObject: T) {
            with.resume(CoroutineNetworkCallResult.withResult(retrievedObject))
        }
    })
}
