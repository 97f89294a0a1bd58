/*
 * Builds a cropped, rotated ALPHA_8 mask from only the Y plane of a YUV_420_888 frame. When
 * cropping, it uses the Y row stride as the row width. The greyscale bitmap is derived from that
 * mask. The TensorImage is loaded straight from the camera's media Image, without crop or
 * rotation.
 */
package com.priverio.capturestandalone.util.imageproxy

import android.graphics.Bitmap
import android.graphics.ImageFormat.YUV_420_888
import androidx.camera.core.ImageProxy
import androidx.core.util.component1
import androidx.core.util.component2
import com.priverio.capturestandalone.debug.DetectionStepTestObserver
import com.priverio.capturestandalone.util.maskToGreyscale
import com.priverio.capturestandalone.util.toByteArray
import com.priverio.internal.utils.extensions.crop
import com.priverio.internal.utils.extensions.rotate
import java.nio.ByteBuffer
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.image.TensorImage

internal class Yuv420ImageProxyWrapper(original: ImageProxy) : ImageProxyWrapper(original) {

    init {
        if (original.format != YUV_420_888){
            throw IllegalArgumentException("This wrapper does not support provided image type ${original.format}")
        }
    }
    /**
     * In YUV_420_888, plane 0 is Y, 1 is U and 2 is V, and the conversions here read only Y.
     */
    val yPlane: ImageProxy.PlaneProxy get() = planes[0]
    val yBuffer: ByteBuffer get() = yPlane.buffer
    val uPlane: ImageProxy.PlaneProxy get() = planes[1]
    val uBuffer: ByteBuffer get() = uPlane.buffer
    val vPlane: ImageProxy.PlaneProxy get() = planes[2]
    val vBuffer: ByteBuffer get() = vPlane.buffer

    companion object {
        private val debugObserver: DetectionStepTestObserver? get() = DetectionStepTestObserver.observer
    }

    // The Y plane's row stride can be wider than the image itself.
    override fun getRawImageWidth() : Int {
       return yPlane.rowStride
    }

    override fun toTensorImage(): TensorImage {
        val dataType = DataType.FLOAT32
        val tensorImage = TensorImage()
        tensorImage.load(image)
        return tensorImage
    }

    override fun toRotatedGreyscaleBitmap(config: Bitmap.Config): Bitmap {
        val maskBitmap = toRotatedMaskBitmap()
        val greyscaleBitmap = maskBitmap.maskToGreyscale(config = config)
        // The mask is only needed for the greyscale copy, so it is recycled right away.
        maskBitmap.recycle()

        return greyscaleBitmap
    }

    override fun toRotatedMaskBitmap(): Bitmap {
        val rotationDegrees = imageInfo.rotationDegrees
        val (widthAfterCrop, heightAfterCrop) = sizeAfterCrop

        // A 640-pixel-wide frame with a row stride of 704 is passed to crop with 704 as the width.
        val postCropYBytes = yBuffer.toByteArray().crop(
            cropRect,
            getRawImageWidth(),
            height
        )

        val postRotation = postCropYBytes.rotate(rotationDegrees, widthAfterCrop, heightAfterCrop)

        // The dimensions swap for 90 and 270 degrees, so a 640x480 crop rotated 270 gives a
        // 480x640 bitmap. ALPHA_8 stores one byte per pixel, which matches one Y byte per pixel.
        val rotatedBitmap = Bitmap.createBitmap(
            if (rotationDegrees % 180 == 0) {
                widthAfterCrop
            } else {
                heightAfterCrop
            },
            if (rotationDegrees % 180 == 0) {
                heightAfterCrop
            } else {
                widthAfterCrop
            },
            Bitmap.Config.ALPHA_8
        )
        val buffer = ByteBuffer.wrap(postRotation)
        // copyPixelsFromBuffer throws if the buffer holds fewer bytes than the bitmap needs.
        rotatedBitmap.copyPixelsFromBuffer(buffer)

        return rotatedBitmap
    }
}
