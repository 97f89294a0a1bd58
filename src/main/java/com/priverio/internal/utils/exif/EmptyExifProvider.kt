/*
 * Returns at once without opening the file, so even a missing path is accepted.
 */
package com.priverio.internal.utils.exif

import java.io.File

/**
 * Attaches nothing.
 */
class EmptyExifProvider : ExifProvider {
    override fun attachExifData(imageFile: File) = Unit
}
