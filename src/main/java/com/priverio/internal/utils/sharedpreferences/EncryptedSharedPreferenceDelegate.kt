/*
 * Base delegate whose store comes from getEncryptedSharedPreferences on the named file; subclasses
 * supply the typed read and write.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.Context

abstract class EncryptedSharedPreferenceDelegate<T>(context: Context, fileName: String, sharedPreferenceKey: String, defaultValue: T) : SharedPreferenceDelegate<T>(sharedPreferenceKey, defaultValue), SharedPreferenceProvider by EncryptedSharedPreferenceProvider(context, fileName)
