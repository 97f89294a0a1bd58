package com.priverio.core.network.livedata.cache

/** How a cached request uses its cache: the cached item unless dirty, the cached item and a fetch behind it, or always a fetch. */
enum class CachingStrategy {
    USE_CACHED,
    FETCH_IN_BACKGROUND,
    ALWAYS_FETCH
}
