package com.priverio.core.data.provider;

/**
 * Where a data provider takes its answer from: the API, the cache, or the API with the cache as
 * fallback when the call fails.
 */
public enum ProviderSource {
    API,
    CACHE,
    API_CACHE_FALLBACK
}
