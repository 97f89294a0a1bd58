/*
 * Reified shortcut for Gson.fromJson that takes the target class from T.
 */
package com.priverio.internal.utils.extensions

import com.google.gson.Gson

internal inline fun <reified T : Any> Gson.fromJson(json: String): T? {
    return this.fromJson(json, T::class.java)
}
