/*
 * Opens the named file through getEncryptedSharedPreferences once, at construction, and keeps that
 * instance, unlike the other providers, which look their store up on each access.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import com.priverio.internal.utils.propertydelegates.WeakReferenceDelegate

internal open class EncryptedSharedPreferenceProvider(
    context: Context,
    private val fileName: String
) : SharedPreferenceProvider {
    private val _sharedPreferences by lazy { this.context?.let { it.getEncryptedSharedPreferences(fileName) } }
    /**
     * This must stay declared above sharedPreferences, because that initializer forces the lazy
     * lookup, which reads context; declared later, the delegate would not yet be set up.
     */
    override val context by WeakReferenceDelegate(context)

    // Resolved once, when the provider is created
    override val sharedPreferences: SharedPreferences? = _sharedPreferences
}
