package com.priverio.internal.utils.extensions

import android.content.res.TypedArray

/**
 * Wraps the call to TypedArray::recycle for ease of use
 */
fun <R> TypedArray.recycleAfter(operation: TypedArray.() -> R): R {
    val res = operation(this)
    // The result is kept before recycling, so the operation only reads the array while it is
    // valid.
    recycle()
    return res
}
