/*
 * Serves the cached item at once while refreshing it in the background. The request's result is
 * the cache's own LiveData, so a successful fetch reaches observers through itemCache.update. The
 * state reports RUNNING only when the cache needs fetching, and a failure surfaces as an error
 * only in that case.
 */
package com.priverio.core.network.livedata.request

import androidx.lifecycle.MutableLiveData
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.network.RequestState
import com.priverio.core.network.livedata.LiveDataRequestResult
import com.priverio.core.network.livedata.MutableLiveDataRequestResult
import com.priverio.core.network.livedata.cache.ItemCache
import com.priverio.internal.utils.extensions.postIfDifferent
import com.priverio.rest.SBError
import logging.AppLogger

class FetchInBackgroundModeCachedLiveDataRequest<T>(request: (DataProviderCallback<T>) -> Unit,
                                                    val itemCache: ItemCache<T>,
                                                    name: String = "") : LiveDataRequest<T>(request, name) {

    // Exposes the cached item as the result of the request
    override val result: MutableLiveDataRequestResult<T> = object : MutableLiveDataRequestResult<T> {
        override val result: MutableLiveData<T> = itemCache.item
        override val requestState: MutableLiveData<RequestState> = MutableLiveData()
    }

    override var onSuccessHandler: (T) -> Unit = {
        result.requestState.postIfDifferent(RequestState.SUCCESS)
        itemCache.update(it)
    }

    /**
     * While a usable cached item exists, a failed refresh is only logged, and the state stays as
     * makeRequest set it.
     */
    override var onFailedHandler: (SBError?) -> Unit = {
        AppLogger.e(it?.message ?: "$name Call failed")
        if(itemCache.shouldFetch) {
            result.requestState.postValue(RequestState.error(it))
        }
    }

    override fun makeRequest(): LiveDataRequestResult<T> {
        // This is posted before the conditions check, so the state is set even when
        // onConditionsNotMet runs instead of the request.
        result.requestState.postValue(if(itemCache.shouldFetch) RequestState.RUNNING else RequestState.SUCCESS)
        if (conditions()) {
            request(dataProviderCallback)
        } else {
            onConditionsNotMet()
        }
        return result
    }
}
