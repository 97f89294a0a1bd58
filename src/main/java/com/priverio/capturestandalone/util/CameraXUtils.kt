package com.priverio.capturestandalone.util

import androidx.camera.core.ImageProxy

import java.nio.ByteBuffer

/**
 * A JPEG ImageProxy holds the whole encoded image in a single plane.
 */
val ImageProxy.jpgBuffer: ByteBuffer
    get() {
        return planes[0].buffer
    }

/**
 * For YUV_420_888 images, planes 0, 1 and 2 are Y, U and V.
 */
val ImageProxy.yBuffer: ByteBuffer
    get() {
        return planes[0].buffer
    }

val ImageProxy.uBuffer: ByteBuffer
    get() {
        return planes[1].buffer
    }

val ImageProxy.vBuffer: ByteBuffer
    get() {
        return planes[2].buffer
    }

fun ByteBuffer.toByteArray(): ByteArray {
    // Copies from position zero regardless of earlier reads and leaves the position at the limit.
    rewind()    // Rewind the buffer to zero
    val data = ByteArray(remaining())
    get(data)   // Copy the buffer into a byte array
    return data // Return the byte array
}
