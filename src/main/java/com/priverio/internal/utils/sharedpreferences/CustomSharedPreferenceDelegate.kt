/*
 * Base property delegate that keeps one key in a named preference store opened with the given
 * mode; subclasses supply the typed read and write.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.Context

abstract class CustomSharedPreferenceDelegate<T>(context: Context, preferenceStoreName: String, preferenceStoreMode: Int, sharedPreferenceKey: String, defaultValue: T) : SharedPreferenceDelegate<T>(sharedPreferenceKey, defaultValue), SharedPreferenceProvider by CustomSharedPreferenceProvider(context, preferenceStoreName, preferenceStoreMode)
