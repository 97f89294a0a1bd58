package com.priverio.internal.utils.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import kotlin.math.max

/**
 * Scales the bitmap down so that its longer side is at most [maxDimension], keeping its aspect ratio. Returns the
 * scaled bitmap with the factor that scales its coordinates back up; a bitmap small enough already is returned as a
 * copy, with a factor of 1, so the caller may recycle the result apart from the original.
 */
fun Bitmap.scaleDown(maxDimension: Double): Pair<Bitmap, Double> {
    val longerSide = max(width, height)
    if (longerSide <= maxDimension) {
        return copy(config ?: Bitmap.Config.ARGB_8888, false) to 1.0
    }
    val scaleFactor = longerSide / maxDimension
    val scaled = Bitmap.createScaledBitmap(
        this,
        (width / scaleFactor).toInt().coerceAtLeast(1),
        (height / scaleFactor).toInt().coerceAtLeast(1),
        true
    )
    return scaled to scaleFactor
}

/**
 * Draws [drawable] over a mutable copy of [bitmap], stretched to the bitmap's size, and returns the copy.
 */
fun overlay(bitmap: Bitmap, drawable: Drawable): Bitmap {
    val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    drawable.setBounds(0, 0, result.width, result.height)
    drawable.draw(Canvas(result))
    return result
}
