/*
 * Keeps one item in LiveData plus a dirty flag, and each instance registers with CacheStateManager
 * so that clearAll resets it.
 */
package com.priverio.core.network.livedata.cache

import androidx.lifecycle.MutableLiveData

class ItemCache<T> {
    val item = MutableLiveData<T>()
    var isDirty = true

    init {
        CacheStateManager.addItemCache(this)
        CacheStateManager.cleanse()
    }

    /**
     * This stays true right after update until the posted value lands, because postValue sets
     * item.value later.
     */
    val shouldFetch: Boolean
        get() = isDirty || item.value == null

    fun update(item: T) {
        isDirty = false
        this.item.postValue(item)
    }

    val itemValue: T?
        get() = item.value

    fun markDirty() {
        isDirty = true
    }

    fun clear() {
        isDirty = true
        item.postValue(null)
    }
}
