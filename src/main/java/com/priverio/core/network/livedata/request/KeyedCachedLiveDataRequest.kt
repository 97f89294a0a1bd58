/*
 * Runs a SingleCachedLiveDataRequest against the entry for key in keyedCache, creating that entry
 * if it is absent. Requests that use the same key therefore share one ItemCache, and the caching
 * strategy defaults to USE_CACHED.
 */
package com.priverio.core.network.livedata.request

import com.priverio.core.data.DataProviderCallback
import com.priverio.core.network.livedata.cache.CachingStrategy
import com.priverio.core.network.livedata.cache.KeyedCache

class KeyedCachedLiveDataRequest<T>(request: (DataProviderCallback<T>) -> Unit,
                                    keyedCache: KeyedCache<T>,
                                    key: String,
                                    cachingStrategy: CachingStrategy = CachingStrategy.USE_CACHED,
                                    name: String = ""
) : SingleCachedLiveDataRequest<T>(request, keyedCache.getOrCreateCacheEntry(key), cachingStrategy, name)
