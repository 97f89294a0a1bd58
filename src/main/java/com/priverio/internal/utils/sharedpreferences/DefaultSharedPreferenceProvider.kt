/*
 * Provides the framework's default preference store for the held context, looked up again on every
 * access, and null once that context is null.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.Context
import android.preference.PreferenceManager
import com.priverio.internal.utils.propertydelegates.WeakReferenceDelegate

internal open class DefaultSharedPreferenceProvider(context: Context) : SharedPreferenceProvider {
    override val context by WeakReferenceDelegate(context)
    @Suppress("DEPRECATION")
    override val sharedPreferences get() = context?.let { PreferenceManager.getDefaultSharedPreferences(it) }
}
