/*
 * Wraps one of three cached request variants, chosen once from the caching strategy at
 * construction, and forwards the conditions, not-met, failure and success handlers and makeRequest
 * to it. Callers configure and start this object as if it were the chosen variant.
 */
package com.priverio.core.network.livedata.request

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.network.livedata.cache.CachingStrategy
import com.priverio.core.network.livedata.cache.ItemCache
import com.priverio.rest.SBError

open class SingleCachedLiveDataRequest<T>(
    request: (DataProviderCallback<T>.() -> Unit),
    itemCache: ItemCache<T>,
    cachingStrategy: CachingStrategy = CachingStrategy.USE_CACHED,
    name: String = ""
) : LiveDataRequest<T>(request, name) {

    /**
     * The when has no else branch, so it must cover every strategy. The choice is fixed for the
     * object's lifetime, so using a different strategy needs a new instance.
     */
    private val internalRequest: LiveDataRequest<T> = when (cachingStrategy) {
        CachingStrategy.USE_CACHED -> UseCachedModeCachedLiveDataRequest(
            request,
            itemCache,
            name
        )
        CachingStrategy.FETCH_IN_BACKGROUND -> FetchInBackgroundModeCachedLiveDataRequest(
            request,
            itemCache,
            name
        )
        CachingStrategy.ALWAYS_FETCH -> AlwaysFetchModeCachedLiveDataRequest(
            request,
            itemCache,
            name
        )
    }

    /**
     * Reading or assigning a handler here only touches the inner request's property. Assignments
     * made after construction therefore reach the variant that actually runs.
     */
    override var conditions: () -> Boolean
        get() = internalRequest.conditions
        set(value) {
            internalRequest.conditions = value
        }

    override var onConditionsNotMet: () -> Unit
        get() = internalRequest.onConditionsNotMet
        set(value) {
            internalRequest.onConditionsNotMet = value
        }

    override var onFailedHandler: (SBError?) -> Unit
        get() = internalRequest.onFailedHandler
        set(value) {
            internalRequest.onFailedHandler = value
        }

    override var onSuccessHandler: (T) -> Unit
        get() = internalRequest.onSuccessHandler
        set(value) {
            internalRequest.onSuccessHandler = value
        }

    /**
     * Returns the inner request's result, so observers get the LiveData of the chosen variant.
     */
    override fun makeRequest() = internalRequest.makeRequest()
}
