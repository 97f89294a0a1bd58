/*
 * Reads a Serializable extra and safe-casts it to T, giving null when it is absent or of another
 * type.
 */
package com.priverio.internal.utils.extensions

import android.content.Intent
import java.io.Serializable

internal inline fun <reified T : Serializable> Intent.getTypedSerializableExtra(name: String): T? {
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    return this.getSerializableExtra(name) as? T
}
