/*
 * Non-null String delegate over a caller-supplied store; its reads never yield null.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.SharedPreferences
import com.priverio.internal.utils.extensions.toUnit

internal class ProvidedSharedPreferenceStringDelegate(providedSharedPreferences: () -> SharedPreferences, sharedPreferenceKey: String, defaultValue: String = "") : ProvidedSharedPreferenceDelegate<String>(providedSharedPreferences, sharedPreferenceKey, defaultValue) {
    /**
     * getString's result is nullable, so the elvis turns a null into the default and keeps T
     * non-null.
     */
    override fun SharedPreferences.getValue(default: String) = getString(sharedPreferenceKey, default) ?: default
    override fun SharedPreferences.Editor.setValue(value: String) {
        putString(sharedPreferenceKey, value).toUnit()
    }
}
