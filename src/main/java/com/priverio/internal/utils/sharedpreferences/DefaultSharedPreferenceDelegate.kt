/*
 * Base delegate bound to the default preference store of the given context; subclasses supply the
 * typed read and write.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.Context

abstract class DefaultSharedPreferenceDelegate<T>(context: Context, sharedPreferenceKey: String, defaultValue: T) : SharedPreferenceDelegate<T>(sharedPreferenceKey, defaultValue), SharedPreferenceProvider by DefaultSharedPreferenceProvider(context)
