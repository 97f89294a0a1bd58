package com.priverio.internal.utils.extensions

import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF

/**
 * The width and height of the [RectF] as a [PointF].
 */
val RectF.pointFSize: PointF
    get() = PointF(width(), height())

/**
 * Width and height are truncated toward zero, so 10.9 by 4.5 gives (10, 4).
 */
val RectF.pointSize: Point
    get() = Point(width().toInt(), height().toInt())
