/*
 * Core property delegate. The getValue and setValue operators forward to subclass extension
 * functions on whatever SharedPreferences the provider members return, and reads fall back to
 * defaultValue.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.SharedPreferences
import kotlin.reflect.KProperty

public abstract class SharedPreferenceDelegate<T>(val sharedPreferenceKey: String, private val defaultValue: T) : SharedPreferenceProvider {

    /**
     * A nullable result lets a subclass report absence; the operator then substitutes
     * defaultValue, as it also does when sharedPreferences is null.
     */
    abstract fun SharedPreferences.getValue(default: T): T?
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
        sharedPreferences?.run { getValue(defaultValue) } ?: defaultValue

    abstract fun SharedPreferences.Editor.setValue(value: T)
    /**
     * Does nothing when sharedPreferences is null. Otherwise the subclass's Editor extension
     * stages the change, and apply() writes it asynchronously.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        sharedPreferences?.edit()?.run {
            setValue(value)
            apply()
        }
    }
}
