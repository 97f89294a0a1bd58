/*
 * Nullable Int delegate over a caller-supplied store, where the key's presence or absence stands
 * for a value or null.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.SharedPreferences
import com.priverio.internal.utils.extensions.toUnit

internal class ProvidedSharedPreferenceNullableIntDelegate(providedSharedPreferences: () -> SharedPreferences, sharedPreferenceKey: String, defaultValue: Int? = null) : ProvidedSharedPreferenceDelegate<Int?>(providedSharedPreferences, sharedPreferenceKey, defaultValue) {
    /**
     * getInt cannot return null, so presence is checked first. For example, a stored 7 reads as 7
     * and an absent key reads as the default; the 0 fallback is not returned, because the key
     * exists on that branch.
     */
    override fun SharedPreferences.getValue(default: Int?) = if (contains(sharedPreferenceKey)) getInt(sharedPreferenceKey, 0) else default
    /**
     * A null value removes the key, so the property reads back as the default.
     */
    override fun SharedPreferences.Editor.setValue(value: Int?) = value?.let { putInt(sharedPreferenceKey, it).toUnit() } ?: remove(sharedPreferenceKey).toUnit()
}
