package com.priverio.internal.utils.extensions

import android.graphics.PointF

/**
 * "%[argument_index$][flags][width][.precision][t]conversion"
 *
 * Common flags:
 * `-` - left-justify
 * `+` - include a sign (+ or -) with the argument
 * ` ` - include a blank space if the number is positive
 * `0` - pad with zeros
 * `,` - only when conversion is decimal - includes grouping separator
 * `(` - enclose negative numbers in parentheses
 *
 * Examples:
 * -> (%010.3f) == "000001.235"
 * -> (%.2f)    == "1.24"
 *
 * Common uses:
 * d - decimal, general number (int, long)
 * f - decimal, floating point (float, double)
 */
fun Double.format(digits: Int) = String.format("%.${digits}f", this)

/**
 * Uses the default locale, so the separator can be a comma; with "%.2f", 1.235 gives "1.24" or
 * "1,24".
 */
fun Float.format(digits: Int) = String.format("%.${digits}f", this)

/**
 * Convenience method to create a PointF.
 * Allows you to use: 5f by 2f.
 *
 * */
infix fun Float.by(y: Float): PointF =
    PointF(this, y)
