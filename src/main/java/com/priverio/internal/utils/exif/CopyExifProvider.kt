/*
 * Holds a fixed set of EXIF tags read from one image and writes them into another, so
 * extractExifData must be called before attachExifData, which otherwise does nothing. Each
 * extraction replaces all tags held before, so one instance carries only one source's data at a
 * time.
 */
package com.priverio.internal.utils.exif

import android.content.Context
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.priverio.internal.utils.extensions.updateAttributes
import java.io.File

/**
 * Copies the EXIF tags of one image to another: extractExifData reads them from the source, and
 * attachExifData writes those that were set into the target.
 */
class CopyExifProvider : ExifProvider {
    private var attributes: Map<String, String> = emptyMap()

    fun extractExifData(imageFile: File) {
        extract(ExifInterface(imageFile))
    }

    fun extractExifData(context: Context, uri: Uri) {
        // A null stream from openInputStream skips extraction and keeps the earlier tags; use
        // closes the stream after reading.
        context.contentResolver.openInputStream(uri)?.use { extract(ExifInterface(it)) }
    }

    private fun extract(exif: ExifInterface) {
        // mapNotNull drops the tags the source lacks, so none is later written empty; a photo
        // without GPS data, for example, yields only the non-GPS tags it has.
        attributes = COPIED_TAGS.mapNotNull { tag -> exif.getAttribute(tag)?.let { tag to it } }.toMap()
    }

    override fun attachExifData(imageFile: File) {
        if (attributes.isEmpty()) return
        ExifInterface(imageFile).updateAttributes { exif ->
            attributes.forEach { (tag, value) -> exif.setAttribute(tag, value) }
        }
    }

    private companion object {
        val COPIED_TAGS = listOf(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_DATETIME_ORIGINAL,
            ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_USER_COMMENT,
            ExifInterface.TAG_GPS_PROCESSING_METHOD,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_GPS_TIMESTAMP
        )
    }
}
