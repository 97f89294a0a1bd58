/*
 * Writes EXIF into a small JPEG through CapturedImageExifProvider.attachExifData and reads the
 * tags back with ExifInterface. The provider takes the location and, in the first test, a
 * generated user comment. The second test shows a latitude out of range is rejected with
 * IllegalArgumentException.
 */
package com.priverio.capturestandalone

import android.graphics.Bitmap
import android.location.Location
import androidx.exifinterface.media.ExifInterface
import com.priverio.capturestandalone.exif.CapturedImageExifProvider
import com.priverio.capturestandalone.exif.SensibillUserCommentGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A captured receipt's JPEG gets the device, the capture's user comment and the location as EXIF tags. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35])
class CapturedImageExifTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Every call creates original.jpg, so each test calls it once.
     */
    private fun jpeg(): File = folder.newFile("original.jpg").apply {
        outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * Longitude 151.2 lies east, altitude -5 lies below sea level, and time 0 is the epoch, whose
     * UTC date is 1970:01:01.
     */
    private fun location(latitude: Double) = Location("gps").apply {
        this.latitude = latitude
        longitude = 151.2
        altitude = -5.0
        time = 0L
    }

    @Test
    fun writesLocationDeviceAndUserComment() {
        val file = jpeg()

        CapturedImageExifProvider(location(-33.9), SensibillUserCommentGenerator.generate(1)).attachExifData(file)

        val exif = ExifInterface(file)
        // The negative latitude gives reference S, the positive longitude E, and the
        // below-sea-level altitude reference 1.
        assertEquals("S", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))
        assertEquals("E", exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))
        assertEquals(-33.9, exif.latLong!![0], 0.0001)
        assertEquals("1", exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF))
        assertEquals("1970:01:01", exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP))
        assertEquals(SensibillUserCommentGenerator.generate(1), exif.getAttribute(ExifInterface.TAG_USER_COMMENT))
        assertEquals(android.os.Build.MODEL, exif.getAttribute(ExifInterface.TAG_MODEL))
    }

    @Test
    fun refusesALatitudeOutOfRange() {
        val file = jpeg()

        assertThrows(IllegalArgumentException::class.java) {
            // 91 degrees is past the 90 allowed for a latitude.
            CapturedImageExifProvider(location(91.0)).attachExifData(file)
        }
    }
}
