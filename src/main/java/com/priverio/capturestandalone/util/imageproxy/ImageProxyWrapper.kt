/*
 * Wraps a CameraX ImageProxy so that every ImageProxy call forwards to the wrapped instance, and
 * adds conversions to rotated mask and greyscale bitmaps and to a TensorImage. The wrap factory
 * picks a JPEG or YUV_420_888 subclass from the frame's format. Each subclass implements the three
 * conversions and may override getRawImageWidth. The lazy sizes come from the wrapped frame's crop
 * rect, dimensions and rotation.
 */
package com.priverio.capturestandalone.util.imageproxy

import android.graphics.Bitmap
import android.graphics.ImageFormat.JPEG
import android.graphics.ImageFormat.YUV_420_888
import android.graphics.Rect
import android.media.Image
import android.util.Size
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.priverio.internal.utils.extensions.rotate
import org.tensorflow.lite.support.image.TensorImage

/**
 *  This class wraps the [ImageProxy] from Android and delegates its implementation to it.
 * It adds conversions into rotated bitmaps and into a tensor image for Object Classification.
 */
abstract class ImageProxyWrapper(val original: ImageProxy) : ImageProxy {

    companion object {

        /**
         * Formats other than JPEG and YUV_420_888 throw IllegalArgumentException instead of
         * returning a wrapper.
         */
        fun wrap( imageProxy: ImageProxy) : ImageProxyWrapper {
               return when (imageProxy.format) {
                   JPEG -> JpgImageProxyWrapper(imageProxy)
                   YUV_420_888 -> Yuv420ImageProxyWrapper(imageProxy)
                   else -> throw IllegalArgumentException("Unsupported ImageFormat ${imageProxy.format}")
               }
        }
    }

    override fun close() = original.close()

    override fun getCropRect(): Rect = original.cropRect

    override fun setCropRect(rect: Rect?) {
        original.cropRect = rect
    }

    override fun getWidth(): Int = original.width
    override fun getHeight(): Int = original.height
    override fun getFormat(): Int = original.format
    override fun getPlanes(): Array<ImageProxy.PlaneProxy> = original.planes
    override fun getImage(): Image? = original.image
    override fun getImageInfo(): ImageInfo = original.imageInfo

    /**
     * This is computed once on first read, so a crop rect set after that is not reflected here.
     */
    val sizeAfterCrop : Size by lazy {
        Size(cropRect.width(), cropRect.height())
    }

    val originalSize : Size by lazy {
        Size(width, height)
    }

    // Width of the raw image data; by default the image width.
    open fun getRawImageWidth(): Int {
        return width
    }

    /**
     * This uses the uncropped size and the frame's rotationDegrees, and like the other sizes it is
     * cached on first read.
     */
    val rotatedOriginalSize: Size by lazy {
        originalSize.rotate(imageInfo.rotationDegrees)
    }

    abstract fun toRotatedGreyscaleBitmap(config: Bitmap.Config = Bitmap.Config.RGB_565): Bitmap
    abstract fun toTensorImage(): TensorImage
    abstract fun toRotatedMaskBitmap(): Bitmap

}
