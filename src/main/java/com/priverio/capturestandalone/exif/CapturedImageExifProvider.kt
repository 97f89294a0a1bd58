package com.priverio.capturestandalone.exif

import android.location.Location
import android.os.Build
import com.priverio.internal.utils.exif.ExifProvider
import com.priverio.internal.utils.extensions.updateAttributes
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import androidx.exifinterface.media.ExifInterface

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
        ExifInterface(imageFile).updateAttributes {
            location?.let { location ->
                // Write GPS tags
                it.setAttribute("GPSProcessingMethod", location.provider)

                val latitude = location.latitude
                val longitude = location.longitude

                // NaN or out-of-range coordinates throw IllegalArgumentException instead of being
                // written.
                require(!(latitude < -90 || latitude > 90 || latitude.isNaN())) { "Latitude value $latitude is not valid." }

                require(!(longitude < -180 || longitude > 180 || longitude.isNaN())) { "Longitude value $longitude is not valid." }

                // EXIF stores the coordinate magnitude plus a hemisphere reference, so -33.9
                // becomes "S" with 33.9.
                it.setAttribute("GPSLatitudeRef", if (latitude >= 0) "N" else "S")
                it.setAttribute("GPSLatitude", ExifValues.toRationalDms(abs(latitude)))
                it.setAttribute("GPSLongitudeRef", if (longitude >= 0) "E" else "W")
                it.setAttribute("GPSLongitude", ExifValues.toRationalDms(abs(longitude)))

                val altitude = location.altitude
                // "0" means above sea level and "1" below, and the altitude is written as an
                // absolute value.
                val altitudeRef = if (altitude >= 0) "0" else "1"
                it.setAttribute("GPSAltitude", ExifValues.Rational(abs(altitude)).toString())
                it.setAttribute("GPSAltitudeRef", altitudeRef)
                it.setAttribute("GPSSpeedRef", "K")
                // Converts m/s to km/h to match the "K" ref. For example, 10 m/s × 3600 / 1000
                // gives 36.
                val speedRatio: Float = location.speed * TimeUnit.HOURS.toSeconds(1) / 1000
                it.setAttribute("GPSSpeed", ExifValues.Rational(speedRatio.toDouble()).toString())

                val timestamp = ExifValues.timestampFormat.format(Date(location.time))
                // Indexes 0 and 1 assume the formatted timestamp has a date and a time separated
                // by whitespace.
                val timestampParts = timestamp.split("\\s+".toRegex()).toTypedArray()
                it.setAttribute("GPSDateStamp", timestampParts[0])
                it.setAttribute("GPSTimeStamp", timestampParts[1])
            }

            // Write device info tags - providing the make and model of the device
            it.setAttribute("Make", deviceManufacturer)
            it.setAttribute("Model", deviceModel)

            // Write user comment tag if data is available.
            userComment?.let { comment -> it.setAttribute("UserComment", comment) }
        }
    }
}
