package com.priverio.internal.utils.extensions

import android.graphics.Bitmap
import kotlin.math.max

/**
 * Scales the bitmap down so that its longer side is at most [maxDimension], keeping its aspect ratio. Returns the
 * scaled bitmap with the factor that scales its coordinates back up; a bitmap small enough already is returned
 * itself, with a factor of 1.
 */
fun Bitmap.scaleDown(maxDimension: Double): Pair<Bitmap, Double> {
    val longerSide = max(width, height)
    if (longerSide <= maxDimension) {
        return this to 1.0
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
