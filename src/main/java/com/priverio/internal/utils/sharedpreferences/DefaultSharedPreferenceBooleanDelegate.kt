/*
 * Boolean delegate over the default preference store. A read returns the stored flag, or the
 * default (false unless given) when the key is absent; a write puts the flag, which the base class
 * then applies.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import com.priverio.internal.utils.extensions.toUnit

internal class DefaultSharedPreferenceBooleanDelegate(context: Context, sharedPreferenceKey: String, defaultValue: Boolean = false) : DefaultSharedPreferenceDelegate<Boolean>(context, sharedPreferenceKey, defaultValue) {
    override fun SharedPreferences.getValue(default: Boolean) = getBoolean(sharedPreferenceKey, default)
    override fun SharedPreferences.Editor.setValue(value: Boolean) {
        putBoolean(sharedPreferenceKey, value).toUnit()
    }
}
