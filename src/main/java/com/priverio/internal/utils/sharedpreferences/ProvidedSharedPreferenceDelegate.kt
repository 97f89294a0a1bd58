/*
 * Base delegate whose store comes from a caller lambda that is invoked on every read and write, so
 * the lambda decides which instance is used. It exposes no context, which stays null.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.Context
import android.content.SharedPreferences

public abstract class ProvidedSharedPreferenceDelegate<T>(private val providedSharedPreferences: () -> SharedPreferences, sharedPreferenceKey: String, defaultValue: T) : SharedPreferenceDelegate<T>(sharedPreferenceKey, defaultValue) {
    override val context: Context?
        get() = null
    override val sharedPreferences: SharedPreferences?
        get() = providedSharedPreferences.invoke()
}
