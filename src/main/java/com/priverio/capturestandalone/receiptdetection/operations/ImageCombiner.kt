/*
 * Stacks two image files into one RGB_565 bitmap, with the second image scaled to the first's
 * width and placed directly below it. combineImagesVertically reads both files' dimensions,
 * computes the output size and the second image's matrix, and passes an ImageInfo pair to
 * stitchImages. stitchImages decodes each file whole and draws it through its matrix.
 * stitchImagesPreOreo instead shrinks the output to fit the free heap and draws each image in
 * horizontal stripes, decoded by a BitmapRegionDecoder into one reused bitmap. Heap figures come
 * from Runtime and are logged through AppLogger.
 */
package com.priverio.capturestandalone.receiptdetection.operations

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect


import com.priverio.internal.utils.extensions.format
import com.priverio.internal.utils.extensions.dimensions
import com.priverio.internal.utils.extensions.imageExtensions
import com.priverio.internal.utils.extensions.times

import java.io.File

import logging.AppLogger

import kotlin.math.sqrt

class ImageCombiner {

    /**
     * Combine images vertically by using the provided top and bottom image and scaling the bottom image so its width is
     *  the same as the top image.
     */
    fun combineImagesVertically(firstFile: File, secondFile: File): Bitmap {
        val firstImageDimensions = firstFile.imageExtensions.dimensions
        val firstImageDimensionsF = PointF(firstImageDimensions)
        val secondImageDimensions = secondFile.imageExtensions.dimensions

        // Example: a 1000-wide first image and a 2000x3000 second image give a scale of 0.5, so
        // the output is 1000 wide and the first height plus 1500 tall.
        val scale = firstImageDimensions.x.toFloat() / secondImageDimensions.x
        val scaledBottomSize = Point(firstImageDimensions.x,
            firstImageDimensions.y.plus((secondImageDimensions.y * scale).toInt())
        )

        var secondImageTransform = Matrix()
        // The scale is applied before the translate, so the offset equals the first image's
        // unscaled height and is not shrunk by the scale.
        secondImageTransform.postScale(scale, scale)
        secondImageTransform.postTranslate(0f, firstImageDimensionsF.y)

        // The first image keeps an identity matrix and is drawn unscaled at the origin.
        return stitchImages(
            ImageInfo(firstFile, firstImageDimensionsF),
            ImageInfo(secondFile, secondImageDimensions, secondImageTransform),
            scaledBottomSize
        )
    }

    data class ImageInfo private constructor(
        internal val imageFile: File,
        internal val imageDimensionsF: PointF,
        internal val imageDimensions: Point,
        internal val imageTransform: Matrix = Matrix()
    ) {
        /**
         * Float dimensions are truncated for the integer copy, so 10.7 becomes 10.
         */
        constructor(imageFile: File, imageDimensions: PointF, imageTransform: Matrix = Matrix())
                : this(imageFile, imageDimensions, Point(imageDimensions.x.toInt(), imageDimensions.y.toInt()), imageTransform)
        constructor(imageFile: File, imageDimensions: Point, imageTransform: Matrix = Matrix())
                : this(imageFile, PointF(imageDimensions), imageDimensions, imageTransform)
    }

    private fun stitchImages(firstImageInfo: ImageInfo, secondImageInfo: ImageInfo, desiredOutputSize: Point): Bitmap {
        return stitchImagesOreo(firstImageInfo, secondImageInfo, desiredOutputSize)
    }

    private fun stitchImagesOreo(firstImageInfo: ImageInfo, secondImageInfo: ImageInfo, desiredOutputSize: Point): Bitmap {
        // The full output size is allocated with no memory check in this path.
        val result = Bitmap.createBitmap(desiredOutputSize.x, desiredOutputSize.y, BITMAP_CONFIG)
        val canvas = Canvas(result)
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = BITMAP_CONFIG
        }

        @SuppressLint("WrongThread")
        fun processImage(imageInfo: ImageInfo) {
            val (imageFile, _, _, imageTransform) = imageInfo
            // An undecodable file yields null, and its area is left undrawn.
            val topSizedBottomImage = BitmapFactory.decodeFile(imageFile.absolutePath, options) ?: return
            canvas.drawBitmap(topSizedBottomImage, imageTransform, null)
            // The canvas has already copied the pixels, so recycling here frees the decoded image
            // before the next file is decoded.
            topSizedBottomImage.recycle()
        }

        processImage(firstImageInfo)
        processImage(secondImageInfo)

        return result
    }

    private fun stitchImagesPreOreo(firstImageInfo: ImageInfo, secondImageInfo: ImageInfo, desiredOutputSize: Point) =
        determineMaxImageDimensions(
            desiredOutputSize,
            getAvailableMemoryBytes()
        ).let { chosenSize ->
            val result = Bitmap.createBitmap(chosenSize.x, chosenSize.y, BITMAP_CONFIG)
            val canvas = Canvas(result)
            // Width ratio only, since determineMaxImageDimensions scales both sides by the same
            // factor.
            val scale = chosenSize.x.toFloat() / desiredOutputSize.x

            when {
                scale < 1f -> {
                    // postScale runs after each existing transform, so the placement offset
                    // shrinks too; this changes the matrices stored in the passed ImageInfo
                    // objects.
                    firstImageInfo.imageTransform.postScale(scale, scale)
                    secondImageInfo.imageTransform.postScale(scale, scale)
                }
            }

            paintBitmapOnCanvasStriped(firstImageInfo, canvas)
            paintBitmapOnCanvasStriped(secondImageInfo, canvas)
            result
        }

    companion object {
        private val BITMAP_CONFIG = Bitmap.Config.RGB_565

        // RGB_565 has 5bits each for red and blue and 6 bits for green = 16 bits per pixel.
        private const val BYTES_PER_PIXEL = 2
    }

    /**
     * This method uses the currently available free memory range to determine the optimal balance between speed of execution and saving memory.
     */
    private fun determineMaxImageDimensions(desiredDimensions: Point, availableBytes: Long): Point {

        // Example: 1000x2500 output needs 1000 * 2500 * 2 = 5,000,000 bytes.
        val requestedBytes = desiredDimensions.x * desiredDimensions.y * BYTES_PER_PIXEL
        val desiredBytes = availableBytes * 3 / 4 // Leave 25% of memory untouched.

        val finalSize = when {
            // Scaling each side by the square root of the byte ratio brings the area down to about
            // desiredBytes: a ratio of 0.25 halves each side.
            requestedBytes < desiredBytes -> desiredDimensions
            else -> desiredDimensions * sqrt(desiredBytes.toFloat() / requestedBytes.toFloat())
        }

        debugLogMemoryInfo()
        AppLogger.log("ImageStitching-chooseFinalSize: requestedSize: (w:${desiredDimensions.x},l:${desiredDimensions.y})")
        AppLogger.log("ImageStitching-chooseFinalSize: finalSize: (w:${finalSize.x},l:${finalSize.y}) using:%sMB",
            (finalSize.x * finalSize.y * BYTES_PER_PIXEL).getBToMb().format(2))

        return finalSize
    }

    private fun paintBitmapOnCanvasStriped(imageInfo: ImageInfo, canvas: Canvas){

        val (imageFile, imageDimensionsF, imageDimensions, transformMatrix) = imageInfo
        val imageWidth = imageDimensionsF.x
        val imageHeight = imageDimensionsF.y // source image size
        val width = imageDimensions.x
        val length = imageDimensions.y

        //INFO: Setting the stripe size to use 75% of currently available memory
        val stripeSize = (getAvailableMemoryBytes().toFloat() * 3 / 4 / (BYTES_PER_PIXEL * imageWidth )).coerceIn(100f, imageHeight)
            .toInt()


        // Setup a striped bitmap that will be reused throughout the striping process
        val stripeBitmap =
            Bitmap.createBitmap(width, stripeSize, BITMAP_CONFIG)

        // Setup the decoding options
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = BITMAP_CONFIG
            inMutable = true
            inBitmap = stripeBitmap
        }

        // Reused for every stripe and reset with set() from the image's transform each time.
        val matrix = Matrix()
        // Setup a region decoder which will return's only the region that's required to be decoded
        val brd = BitmapRegionDecoder.newInstance(imageFile.absolutePath, false)
        // declare a reusable decoding region
        val region = Rect()

        // logging for debugging
        fun logPerfInfo() {
            debugLogMemoryInfo()
            AppLogger.log("ImageStitching-paintingStripes: imageSize: (w:$width,l:$length)")
            AppLogger.log("ImageStitching-paintingStripes: stripeSize: (w:$width,l:$stripeSize) using:%sMB",
                (width * BYTES_PER_PIXEL * stripeSize).getBToMb().format(2)
            )
        }

        // Ceiling division over the stripe height, which the line above keeps between 100 and the
        // image height: length 1050 with stripes of 100 gives 11 stripes.
        val numStripes = (length / stripeSize) + if(length % stripeSize != 0) 1 else 0

        logPerfInfo()
        repeat(numStripes) { stripeIndex ->
            val top = stripeSize * stripeIndex
            val bottom = top + stripeSize

            // The last stripe's region is clipped to the image length.
            region.set(0, top, width, if(bottom > length) length else bottom)
            //scale bitmap region to canvas
            matrix.set(transformMatrix)
            // preTranslate shifts the stripe to its source row before transformMatrix applies, so
            // the offset is scaled and placed along with the image.
            matrix.preTranslate(0f, top.toFloat())


            val returnedBitmap = brd.decodeRegion(region, options)
            canvas.drawBitmap(returnedBitmap, matrix, null)
            // When the decoder could not reuse stripeBitmap it returns a separate bitmap, which is
            // freed here; the shared stripe is recycled once after the loop.
            if(returnedBitmap !== stripeBitmap) returnedBitmap.recycle()
        }
        stripeBitmap.recycle()
        // Releases the decoder's native resources once all stripes are drawn.
        brd.recycle()
    }

    private fun getAvailableMemoryBytes(): Long {
        val runtime = Runtime.getRuntime()
        // This counts heap the runtime can still grow into; free space inside the
        // already-allocated heap is counted too.
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())
    }

    /**
     * Bytes to mebibytes: 1,048,576 gives 1.0.
     */
    private fun Number.getBToMb() = toFloat() / 1024 / 1024

    private fun debugLogMemoryInfo() {
        val runtime = Runtime.getRuntime()
        val currentUsage = runtime.totalMemory()
        val maxUsage = runtime.maxMemory()
        // Share of the max heap the runtime has already claimed, counting its free space as used.
        val maxCapacityUsed = (currentUsage.toFloat() / maxUsage.toFloat() * 100f).format(2)

        AppLogger
            .log("ImageStitching-memoryInfo: usage: ${currentUsage.getBToMb().format(2)}MB/${maxUsage.getBToMb().format(2)}MB (${maxCapacityUsed}%)")
        AppLogger
            .log("ImageStitching-memoryInfo: available: ${(maxUsage - currentUsage).getBToMb().format(2)}MB")

    }
}
