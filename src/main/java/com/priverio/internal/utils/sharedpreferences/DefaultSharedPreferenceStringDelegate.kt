/*
 * Nullable String delegate over the default preference store. A read returns the default when the
 * key is absent, and a write passes the value, null included, to putString for the base class to
 * apply.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import com.priverio.internal.utils.extensions.toUnit

internal class DefaultSharedPreferenceStringDelegate(context: Context, sharedPreferenceKey: String, defaultValue: String? = null) : DefaultSharedPreferenceDelegate<String?>(context, sharedPreferenceKey, defaultValue) {
    override fun SharedPreferences.getValue(default: String?): String? = getString(sharedPreferenceKey, default)
    override fun SharedPreferences.Editor.setValue(value: String?) {
        putString(sharedPreferenceKey, value).toUnit()
    }
}
