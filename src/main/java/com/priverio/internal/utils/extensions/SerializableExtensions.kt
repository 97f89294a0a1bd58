/*
 * Copies a Serializable that holds an array into a new array whose runtime element type is the
 * reified T.
 */
package com.priverio.internal.utils.extensions

import java.io.Serializable
import java.util.Arrays

@Suppress("UNCHECKED_CAST")
inline fun<reified T> Serializable.asTypedArray(): Array<T> {
    val array = this as Array<T>
    return Arrays.copyOf(array, array.size, Array<T>::class.java)
}
