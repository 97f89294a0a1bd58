/*
 * Public Boolean delegate over a caller-supplied store. A read falls back to the default, false
 * unless given, when the key is absent; a write puts the flag for the base class to apply.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.SharedPreferences
import com.priverio.internal.utils.extensions.toUnit

public class ProvidedSharedPreferenceBooleanDelegate(providedSharedPreferences: () -> SharedPreferences, sharedPreferenceKey: String, defaultValue: Boolean = false) : ProvidedSharedPreferenceDelegate<Boolean>(providedSharedPreferences, sharedPreferenceKey, defaultValue) {
    override fun SharedPreferences.getValue(default: Boolean) = getBoolean(sharedPreferenceKey, default)
    override fun SharedPreferences.Editor.setValue(value: Boolean) {
        putBoolean(sharedPreferenceKey, value).toUnit()
    }
}
