/*
 * Nullable String delegate over a caller-supplied store. An absent key reads as the default, null
 * unless given, and a write passes the value, null included, to putString for the base class to
 * apply.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.SharedPreferences
import com.priverio.internal.utils.extensions.toUnit

internal class ProvidedSharedPreferenceNullableStringDelegate(providedSharedPreferences: () -> SharedPreferences, sharedPreferenceKey: String, defaultValue: String? = null) : ProvidedSharedPreferenceDelegate<String?>(providedSharedPreferences, sharedPreferenceKey, defaultValue) {
    override fun SharedPreferences.getValue(default: String?): String? = getString(sharedPreferenceKey, default)
    override fun SharedPreferences.Editor.setValue(value: String?) {
        putString(sharedPreferenceKey, value).toUnit()
    }
}
