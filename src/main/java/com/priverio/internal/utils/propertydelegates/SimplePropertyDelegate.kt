package com.priverio.internal.utils.propertydelegates

import kotlin.reflect.KProperty

/**
 * A property delegate written as a plain get and set.
 */
interface SimplePropertyDelegate<T> {
    fun get(): T
    fun set(value: T)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)
}
