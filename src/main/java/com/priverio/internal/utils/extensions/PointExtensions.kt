/*
 * Scales an integer point by a float factor, truncating each scaled coordinate.
 */
package com.priverio.internal.utils.extensions

import android.graphics.Point

/**
 * toInt truncates toward zero, so Point(3, -3) * 0.5f gives (1, -1).
 */
operator fun Point.times(multiplier: Float): Point = Point((x.toFloat() * multiplier).toInt(), (y.toFloat() * multiplier).toInt())
