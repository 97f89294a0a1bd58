/*
 * Maps string keys to ItemCache entries and creates them on demand. The keyed cache registers
 * itself with CacheStateManager, and clearing it resets every entry before emptying the map.
 */
package com.priverio.core.network.livedata.cache

import androidx.lifecycle.LiveData

class KeyedCache<T> {

    init {
        CacheStateManager.addKeyedCache(this)
        CacheStateManager.cleanse()
    }

    private val items: HashMap<String, ItemCache<T>> = HashMap()

    fun clear() {
        // Entries are cleared before the map drops them, so observers still holding an entry's
        // LiveData receive null.
        items.values.forEach { it.clear() }
        items.clear()
    }

    fun getOrCreateCacheEntry(key: String): ItemCache<T> {
        var cacheItem = items[key]
        if(cacheItem == null) {
            cacheItem = ItemCache()
            cacheItem.isDirty = true
            items[key] = cacheItem
        }
        return cacheItem
    }

    fun update(key: String, item: T) {
        if(items[key] == null) {
            items[key] = ItemCache()
        }
        items[key]?.update(item)
    }

    fun getItem(key: String): T? {
        return items[key]?.item?.value
    }

    fun getItemLiveData(key: String): LiveData<T>? {
        return items[key]?.item
    }

    fun getCache(key: String): ItemCache<T>? = items[key]

    fun markDirty(key: String) {
        items[key]?.markDirty()
    }

    fun isDirty(key: String): Boolean {
        // A missing key counts as dirty, so an unknown entry reads as needing a fetch.
        return items[key]?.isDirty ?: true
    }

    fun remove(key: String): Boolean {
        return if (items.containsKey(key)) {
            // Removal does not clear the entry, so any LiveData already handed out keeps its last
            // value.
            items.remove(key)
            true
        } else {
            false
        }
    }
}
