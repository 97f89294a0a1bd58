/*
 * Helpers that build nested child paths and read an image file's pixel size without decoding its
 * pixels, swapping width and height when the EXIF orientation marks a quarter-turn rotation.
 */
package com.priverio.internal.utils.extensions

import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.PointF
import androidx.exifinterface.media.ExifInterface
import java.io.File

/**
 * Levels are appended in order, so fromNested("a", "b") yields this/a/b, and no levels returns the
 * receiver itself.
 */
internal fun File.fromNested(vararg levels: String): File {
    var res = this
    levels.forEach {
        res = File(res, it)
    }
    return res
}

internal val File.dimensions: Point
    get() {
        val options = BitmapFactory.Options()
        // Only the bounds are decoded into outWidth and outHeight, so no bitmap is allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(absolutePath, options)
        // A 4000x3000 photo tagged ROTATE_90 is reported as 3000x4000.
        return if (isSideways) {
            Point(options.outHeight, options.outWidth)
        } else {
            Point(options.outWidth, options.outHeight)
        }
    }

internal val File.dimensionsF: PointF
    get() {
        val d = this.dimensions
        return PointF(d.x.toFloat(), d.y.toFloat())
    }

internal val File.imageExtensions: File
    get() = this

internal val File.isSideways: Boolean
    get() {
        val exif = ExifInterface(this)
        val rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        return rotation == ExifInterface.ORIENTATION_ROTATE_90 || rotation == ExifInterface.ORIENTATION_ROTATE_270
    }
