package com.priverio.capturestandalone.exif

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The EXIF value formats the GPS tags are written in: rationals ("numerator/denominator"), degrees as
 * degrees, minutes and seconds, and the UTC date-time stamp.
 */
internal object ExifValues {

    /** The date and time as EXIF writes it: "yyyy:MM:dd HH:mm:ss", in UTC. */
    val timestampFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /** A positive decimal degree as "d/1,m/1,s/10000000". */
    fun toRationalDms(decimal: Double): String {
        val degrees = decimal.toLong()
        val minutes = ((decimal - degrees) * 60).toLong()
        val seconds = ((decimal - degrees - minutes / 60.0) * 3600 * 1e7).toLong()
        return "$degrees/1,$minutes/1,$seconds/10000000"
    }

    /** A value as an EXIF rational with a denominator of 10000. */
    class Rational(value: Double) {
        private val numerator = (value * 10000).toLong()
        private val denominator = 10000L

        override fun toString() = "$numerator/$denominator"
    }
}
