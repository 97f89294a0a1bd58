package com.priverio.internal.utils.extensions

import android.graphics.PointF

/**
 * Breaks down an array of [PointF]s into an array of [Float]s of their individual `x` and `y` values.
 */
fun Array<PointF>.breakdownToFloatArray(): FloatArray =
    FloatArray(size * 2) { index: Int ->
        this[index / 2].run {
            // Even indices take x and odd ones y: [(1,2), (3,4)] gives [1, 2, 3, 4].
            if (index % 2 == 0) x else y
        }
    }

/**
 * Combines consecutive pairs of floats into [PointF]s.
 */
fun FloatArray.combineToArrayOfPointF(): Array<PointF> =
    Array(size / 2) { index: Int ->
        PointF(
            this[index * 2],
            this[index * 2 + 1],
        )
    }

/**
 * Vector addition
 */
operator fun PointF.plus(b: PointF): PointF =
    PointF(x + b.x, y + b.y)

/**
 * Vector in-place addition
 */
operator fun PointF.plusAssign(b: PointF) {
    // Changes the receiver itself, so every reference to this PointF sees the new value.
    x += b.x
    y += b.y
}

/**
 * Vector subtraction
 */
operator fun PointF.minus(b: PointF): PointF =
    PointF(x - b.x, y - b.y)

/**
 * Vector in-place subtraction
 */
operator fun PointF.minusAssign(b: PointF) {
    x -= b.x
    y -= b.y
}

/**
 * Vector negation
 */
operator fun PointF.unaryMinus() =
    PointF(-x, -y)

/**
 * Scalar multiplication
 */
operator fun PointF.times(x: Float) =
    PointF(this.x * x, this.y * x)

/**
 * Doesn't affect the dimensions, just their ordering
 */
fun Array<PointF>.rotateDegrees(degrees: Int): Array<PointF> {
    // Negative degrees are shifted by one full turn before being reduced to quarter turns.
    val denegatifiedDegrees = if (degrees < 0) degrees + 360 else degrees
    // Degrees are cut to whole quarter turns: 90 gives rotate(3), [a,b,c,d] to [d,a,b,c]; 0 gives
    // rotate(4), leaving four points unchanged.
    return rotate(4 - (denegatifiedDegrees % 360) / 90)
}

/**
 * Moves the first n points to the end; n outside 0..size makes sliceArray throw.
 */
fun Array<PointF>.rotate(n: Int): Array<PointF> {
    val first = sliceArray(n until size)
    val second = sliceArray(0 until n)
    return first.plus(second)
}
