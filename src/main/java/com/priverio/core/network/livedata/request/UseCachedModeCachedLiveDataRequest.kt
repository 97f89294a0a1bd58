/*
 * Serves one item from an ItemCache. When the cache reports that no fetch is needed, makeRequest
 * skips the base request and reports success at once. Otherwise the base request runs, and its
 * success handler writes the fetched value into the cache. The mediator then forwards cache
 * changes to observers.
 */
package com.priverio.core.network.livedata.request

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.network.RequestState
import com.priverio.core.network.livedata.LiveDataRequestResult
import com.priverio.core.network.livedata.MutableLiveDataRequestResult
import com.priverio.core.network.livedata.cache.ItemCache

internal class UseCachedModeCachedLiveDataRequest<T> (
    request: DataProviderCallback<T>.() -> Unit,
    val itemCache: ItemCache<T>,
    name: String = ""
) : LiveDataRequest<T>(request = request, name = name) {

    override val result = object : MutableLiveDataRequestResult<T> {
        override val result = MediatorLiveData<T>().apply {
            // Cached items are only forwarded while the cache is not dirty
            addSource(itemCache.item) {
                if (!itemCache.isDirty) {
                    postValue(it)
                }
            }
        }

        // The state starts as NOT_STARTED. postValue delivers it asynchronously on the main
        // thread, so a SUCCESS posted right after may be the only value observers see.
        override val requestState = MutableLiveData<RequestState>().apply {
            postValue(RequestState.NOT_STARTED)
        }
    }

    /**
     * The fetched value is not posted to the result directly. It reaches observers only through
     * the itemCache.item source above, after the dirty check.
     */
    override var onSuccessHandler: (T) -> Unit = {
        itemCache.update(it)
        result.requestState.postValue(RequestState.SUCCESS)
    }

    override fun makeRequest(): LiveDataRequestResult<T> {
        return if (itemCache.shouldFetch.not()) {
            // The cached item is not re-posted here. Observers get whatever the mediator already
            // forwarded from the cache.
            result.requestState.postValue(RequestState.SUCCESS)
            result
        } else {
            super.makeRequest()
        }
    }
}
