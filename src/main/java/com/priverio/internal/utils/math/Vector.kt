package com.priverio.internal.utils.math

import android.graphics.PointF
import kotlin.math.acos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.tan

/**
 * A vector from [start] along the unit [direction] for [length]; a negative length points the
 * other way.
 */
class Vector(val start: PointF, val direction: PointF, val length: Float) {

    val end: PointF
        get() = PointF(start.x + direction.x * length, start.y + direction.y * length)

    /** The projection of [other] onto this vector's line, from this vector's start. */
    infix fun proj(other: Vector): Vector =
        Vector(start, direction, (direction.x * other.direction.x + direction.y * other.direction.y) * other.length)

    companion object {
        fun fromPoints(from: PointF, to: PointF): Vector {
            val length = from distanceTo to
            val direction = if (length == 0f) PointF(0f, 0f) else PointF((to.x - from.x) / length, (to.y - from.y) / length)
            return Vector(from, direction, length)
        }
    }
}

infix fun PointF.distanceTo(other: PointF): Float = hypot(other.x - x, other.y - y)

/** The angle between two vectors, in radians, from 0 to π. */
fun angleTo(a: PointF, b: PointF): Float {
    val lengths = a.length() * b.length()
    if (lengths == 0f) return 0f
    return acos(((a.x * b.x + a.y * b.y) / lengths).coerceIn(-1f, 1f))
}

/** The 2x2 determinant of the two vectors: its sign tells on which side of [a] [b] lies. */
fun determinant(a: PointF, b: PointF): Float = a.x * b.y - a.y * b.x

fun radToDegrees(rad: Float): Float = Math.toDegrees(rad.toDouble()).toFloat()

fun degreesToRad(degrees: Float): Float = Math.toRadians(degrees.toDouble()).toFloat()

fun csc(rad: Float): Float = 1f / sin(rad)

fun cot(rad: Float): Float = 1f / tan(rad)
