package com.priverio.capturestandalone.exif

import android.location.Location
import android.os.Build
import com.priverio.internal.utils.exif.ExifProvider
import com.priverio.internal.utils.extensions.updateAttributes
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import p1.a_2

/**
 * Attaches data to captured images as EXIF data.
 *
 * @property location GPS location to attach if available.
 * @property userComment User comment added to the EXIF data.
 */
data class CapturedImageExifProvider internal constructor(
    internal var location: Location? = null,
    private val userComment: String? = null
) : ExifProvider {

    private val deviceManufacturer = Build.MANUFACTURER

    private val deviceModel = Build.MODEL

    /**
     * Attach the EXIF data to the file.
     *
     *   @param imageFile the file to attach the data to.
     */
    override fun attachExifData(imageFile: File) {
        a_2(imageFile).updateAttributes {
            location?.let { location ->
                // Write GPS tags
                H("GPSProcessingMethod", location.provider)

                val latitude = location.latitude
                val longitude = location.longitude

                // NaN or out-of-range coordinates throw IllegalArgumentException instead of being
                // written.
                require(!(latitude < -90 || latitude > 90 || latitude.isNaN())) { "Latitude value $latitude is not valid." }

                require(!(longitude < -180 || longitude > 180 || longitude.isNaN())) { "Longitude value $longitude is not valid." }

                // EXIF stores the coordinate magnitude plus a hemisphere reference, so -33.9
                // becomes "S" with 33.9.
                H("GPSLatitudeRef", if (latitude >= 0) "N" else "S")
                H("GPSLatitude", a_2.b(abs(latitude)))
                H("GPSLongitudeRef", if (longitude >= 0) "E" else "W")
                H("GPSLongitude", a_2.b(abs(longitude)))

                val altitude = location.altitude
                // "0" means above sea level and "1" below, and the altitude is written as an
                // absolute value.
                val altitudeRef = if (altitude >= 0) "0" else "1"
                H("GPSAltitude", a_2.f_2(abs(altitude)).toString())
                H("GPSAltitudeRef", altitudeRef)
                H("GPSSpeedRef", "K")
                // Converts m/s to km/h to match the "K" ref. For example, 10 m/s × 3600 / 1000
                // gives 36.
                val speedRatio: Float = location.speed * TimeUnit.HOURS.toSeconds(1) / 1000
                H("GPSSpeed", a_2.f_2(speedRatio.toDouble()).toString())

                val timestamp = a_2.R.format(Date(location.time))
                // Indexes 0 and 1 assume the formatted timestamp has a date and a time separated
                // by whitespace.
                val timestampParts = timestamp.split("\\s+".toRegex()).toTypedArray()
                H("GPSDateStamp", timestampParts[0])
                H("GPSTimeStamp", timestampParts[1])
            }

            // Write device info tags - providing the make and model of the device
            H("Make", deviceManufacturer)
            H("Model", deviceModel)

            // Write user comment tag if data is available.
            userComment?.let { H("UserComment", it) }
        }
    }
}
