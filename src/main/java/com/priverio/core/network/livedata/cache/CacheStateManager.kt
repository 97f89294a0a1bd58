package com.priverio.core.network.livedata.cache

import java.lang.ref.WeakReference

/**
 * This manages the clearing of all caches.
 * This utility tracks caches as they are instantiated and clears them
 * all when needed.
 */

object CacheStateManager {
    /**
     * Weak references, so registering a cache never keeps it alive; collected caches are dropped
     * later by cleanse.
     */
    private val caches = ArrayList<WeakReference<Any>>()

    internal fun addItemCache(itemCache: ItemCache<*>) {
        caches.add(WeakReference(itemCache))
    }

    internal fun addKeyedCache(keyedCache: KeyedCache<*>) {
        caches.add(WeakReference(keyedCache))
    }

    // Drops the references whose cache has already been garbage collected
    internal fun cleanse() {
        var i = 0
        var j = 0
        // Compacts in place: live references move down to index j, keeping their order. For
        // example, [a, dead, b] becomes [a, b] with j = 2.
        while(i < caches.size) {
            val value = caches[i]
            val obj = value.get()
            if(obj != null) {
                if(j != i) {
                    caches[j] = caches[i]
                }
                j++
            }
            i++
        }
        if(j < caches.size) {
            // Removes from the tail so no remaining element has to shift.
            for(k in caches.lastIndex downTo j) {
                caches.removeAt(k)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun clearAll() {
        caches.forEach { ref ->
            ref.get()?.let {
                if(it is ItemCache<*>) {
                    (it as ItemCache<Any>).clear()
                } else if(it is KeyedCache<*>) {
                    (it as KeyedCache<Any>).clear()
                }
            }
        }
        // Drops only the references whose cache has been collected, so live caches are still
        // cleared by a later clearAll.
        cleanse()
    }
}
