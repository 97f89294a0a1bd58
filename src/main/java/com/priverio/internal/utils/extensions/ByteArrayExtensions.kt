package com.priverio.internal.utils.extensions

import android.graphics.Rect

/**
 * Cuts [rect] out of one-byte-per-pixel image data whose rows are [lineWidth] bytes long and which has [height] rows.
 */
fun ByteArray.crop(rect: Rect, lineWidth: Int, height: Int): ByteArray {
    val out = ByteArray(rect.width() * rect.height())
    for (row in 0 until rect.height()) {
        System.arraycopy(this, (rect.top + row) * lineWidth + rect.left, out, row * rect.width(), rect.width())
    }
    return out
}

/**
 * Rotates one-byte-per-pixel image data of [width] x [height] clockwise by [degrees] (0, 90, 180 or 270); for 90 and
 * 270 the result is [height] wide.
 */
fun ByteArray.rotate(degrees: Int, width: Int, height: Int): ByteArray {
    val normalised = degrees.mod(360)
    if (normalised == 0) {
        return this
    }
    val out = ByteArray(width * height)
    for (y in 0 until height) {
        for (x in 0 until width) {
            val index = when (normalised) {
                90 -> x * height + (height - 1 - y)
                180 -> (height - 1 - y) * width + (width - 1 - x)
                else -> (width - 1 - x) * height + y
            }
            out[index] = this[y * width + x]
        }
    }
    return out
}
