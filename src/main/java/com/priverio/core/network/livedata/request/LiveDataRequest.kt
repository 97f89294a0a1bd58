/*
 * Wraps a callback-style request so its outcome is published through LiveData. makeRequest checks
 * conditions, posts RUNNING and hands dataProviderCallback to the request, whose callbacks route
 * to the success and failure handlers. Subclasses replace result or the handlers to change where
 * values go.
 */
package com.priverio.core.network.livedata.request

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.network.RequestState
import com.priverio.core.network.livedata.DefaultLiveDataRequestResult
import com.priverio.core.network.livedata.LiveDataRequestResult
import com.priverio.core.network.livedata.MutableLiveDataRequestResult
import com.priverio.rest.SBError
import logging.AppLogger

open class LiveDataRequest<T>(
    val request: (DataProviderCallback<T>) -> Unit,
    val name: String = ""
) {
    open val result: MutableLiveDataRequestResult<T> = DefaultLiveDataRequestResult()

    open var conditions: () -> Boolean = { true }
    open var onConditionsNotMet: () -> Unit = { }
    open var onSuccessHandler: (T) -> Unit = {
        result.result.postValue(it)
        result.requestState.postValue(RequestState.SUCCESS)
    }
    open var onFailedHandler: (SBError?) -> Unit = {
        AppLogger.e(it?.message ?: "$name Call failed")
        result.requestState.postValue(RequestState.error(it))
    }

    /**
     * The callback reads the handler properties each time it is called, so handlers reassigned
     * after construction still take effect.
     */
    val dataProviderCallback: DataProviderCallback<T> = object :
        DataProviderCallback<T> {
        override fun onFailed(e: SBError) {
            onFailedHandler(e)
        }

        override fun onRetrieved(retrievedObject: T) {
            onSuccessHandler(retrievedObject)
        }
    }

    open fun makeRequest(): LiveDataRequestResult<T> {
        if (conditions()) {
            result.requestState.postValue(RequestState.RUNNING)
            request(dataProviderCallback)
        } else {
            // When conditions fail, no state is posted, so result keeps whatever state it already
            // had.
            onConditionsNotMet()
        }
        return result
    }
}
