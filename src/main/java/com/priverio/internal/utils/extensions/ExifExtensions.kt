package com.priverio.internal.utils.extensions

import androidx.exifinterface.media.ExifInterface
import java.io.IOException

@Throws(IOException::class)
fun ExifInterface.updateAttributes(block: (ExifInterface) -> Unit) {
    // Attributes are saved only if the block returns normally; exceptions from the block or from
    // saving propagate.
    block(this)
    // Writes the updated attributes back to the image file.
    saveAttributes()
}
