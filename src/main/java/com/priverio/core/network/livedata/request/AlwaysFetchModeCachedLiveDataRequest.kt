/*
 * Fetches as LiveDataRequest does, whatever the cache holds. On success it also stores the item in
 * the given ItemCache before posting it as the result and posting SUCCESS.
 */
package com.priverio.core.network.livedata.request

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.network.RequestState
import com.priverio.core.network.livedata.cache.ItemCache

class AlwaysFetchModeCachedLiveDataRequest<T>(request: (DataProviderCallback<T>) -> Unit,
                                              val itemCache: ItemCache<T>,
                                              name: String = "") : LiveDataRequest<T>(request, name) {

    override var onSuccessHandler: (T) -> Unit = {
        itemCache.update(it)
        result.result.postValue(it)
        result.requestState.postValue(RequestState.SUCCESS)
    }
}
