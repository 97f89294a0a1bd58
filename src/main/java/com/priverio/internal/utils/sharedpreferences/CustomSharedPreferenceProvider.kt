/*
 * Supplies a named preference store on demand: each read of sharedPreferences calls
 * getSharedPreferences again, and it yields null whenever the held context is null.
 */
package com.priverio.internal.utils.sharedpreferences

import android.content.Context
import com.priverio.internal.utils.propertydelegates.WeakReferenceDelegate

internal open class CustomSharedPreferenceProvider(
    context: Context,
    private val name: String,
    private val mode: Int
) : SharedPreferenceProvider {
    override val context by WeakReferenceDelegate(context)
    override val sharedPreferences
        get() = context?.getSharedPreferences(name, mode)
}
