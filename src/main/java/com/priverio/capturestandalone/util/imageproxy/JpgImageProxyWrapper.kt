/*
 * Turns a JPEG camera frame into a cropped, rotated ALPHA_8 mask. It decodes plane 0, converts the
 * result to a mask, then crops and rotates the raw pixel bytes and writes them back into the same
 * bitmap. The greyscale bitmap is derived from that mask. The TensorImage is decoded from the same
 * JPEG bytes without crop or rotation.
 */
package com.priverio.capturestandalone.util.imageproxy

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat.JPEG
import androidx.camera.core.ImageProxy
import androidx.core.util.component1
import androidx.core.util.component2
import com.priverio.capturestandalone.util.maskToGreyscale
import com.priverio.capturestandalone.util.toByteArray
import com.priverio.capturestandalone.util.toMask
import com.priverio.internal.utils.extensions.crop
import com.priverio.internal.utils.extensions.rotate
import java.nio.ByteBuffer
import org.tensorflow.lite.support.image.TensorImage

internal class JpgImageProxyWrapper(original: ImageProxy) : ImageProxyWrapper(original) {

    init {
        if (original.format != JPEG){
            throw IllegalArgumentException("This wrapper does not support provided image type ${original.format}")
        }
    }

    override fun toRotatedGreyscaleBitmap(config: Bitmap.Config): Bitmap {
        val maskBitmap = toRotatedMaskBitmap()
        val greyscaleBitmap = maskBitmap.maskToGreyscale(config = config)
        // The intermediate mask is only used to build the greyscale copy, so its pixel memory is
        // released at once.
        maskBitmap.recycle()

        return greyscaleBitmap
    }

    override fun toRotatedMaskBitmap(): Bitmap {
        val rotationDegrees = imageInfo.rotationDegrees
        val (widthAfterCrop, heightAfterCrop) = sizeAfterCrop
        val unrotatedJPEG = jpgDataBuffer.toByteArray()
        // RGB_565 keeps the decoded bitmap small, and the decoded bitmap is recycled as soon as
        // toMask has produced the mask.
        val unrotatedAlphaMaskBitmap = BitmapFactory.Options().let {
            it.inPreferredConfig = Bitmap.Config.RGB_565
            BitmapFactory.decodeByteArray(unrotatedJPEG, 0, unrotatedJPEG.size, it)
        }.let { decoded ->
            decoded.toMask().also {
                decoded.recycle()
            }
        }
        // The pixels are cropped against the full frame width and height, then rotated using the
        // post-crop size.
        val convertedBuffer = ByteArray(unrotatedAlphaMaskBitmap.byteCount).also {
            val buffer = ByteBuffer.wrap(it)
            unrotatedAlphaMaskBitmap.copyPixelsToBuffer(buffer)
        }.crop(
            cropRect,
            width,
            height
        ).rotate(rotationDegrees, widthAfterCrop, heightAfterCrop)
        // This reuses the mask's allocation, and Android throws if the new size and config need
        // more bytes than it holds. For 90 or 270 degrees the dimensions swap, so a 640x480 crop
        // becomes 480x640.
        unrotatedAlphaMaskBitmap.reconfigure(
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
        val buffer = ByteBuffer.wrap(convertedBuffer)
        unrotatedAlphaMaskBitmap.copyPixelsFromBuffer(buffer)

        return unrotatedAlphaMaskBitmap
    }

    /**
     * The whole JPEG is decoded with default options, so neither the crop rect nor the rotation is
     * applied.
     */
    override fun toTensorImage(): TensorImage {
        val jpegByteArray = jpgDataBuffer.toByteArray()
        return TensorImage.fromBitmap(BitmapFactory.decodeByteArray(jpegByteArray,0,jpegByteArray.size))
    }

    val jpgDataBuffer: ByteBuffer get() = planes[0].buffer
}
