package com.priverio.internal.utils.exif

import java.io.File

/**
 * Writes EXIF data into an image file.
 */
interface ExifProvider {
    fun attachExifData(imageFile: File)
}
