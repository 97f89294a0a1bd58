/*
 * Helpers for android.util.Size that swap its sides, give its width-to-height ratio and rotate it.
 */
package com.priverio.internal.utils.extensions

import android.util.Size

fun Size.flip() = Size(this.height, this.width)

inline val Size.aspectRatio: Float
    get() = this.width/(this.height).toFloat()

/**
 * Any angle not divisible by 180 swaps the sides: 270 % 180 is 90, so the size flips.
 */
fun Size.rotate(degrees: Int): Size =
    if (degrees % 180 != 0) flip() else this
