package com.priverio.internal.utils.propertydelegates

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/**
 * Holds the value weakly: reads give null once it has been collected.
 */
class WeakReferenceDelegate<T>(value: T?) {
    private var reference = WeakReference(value)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference.get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        reference = WeakReference(value)
    }
}
