package com.priverio.internal.utils.imagemanipulation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.VisibleForTesting
import com.priverio.internal.utils.exif.CopyExifProvider
import java.io.ByteArrayOutputStream
import java.io.File
import logging.AppLogger

/**
 * A Bitmap scaling / compression feature to reduce the size of a picture taken.
 */
object ImageFileSizeRestrictor {
    /**
     * Tried in order, and the first quality whose output fits maxSize wins.
     */
    private val DEFAULT_IMAGE_COMPRESSION_LEVELS = intArrayOf(100, 95, 70, 50, 30)

    /**
     * 5 MiB, which is 5,242,880 bytes.
     */
    @VisibleForTesting
    internal const val DEFAULT_MAX_SIZE: Int = 5 * 1_024 * 1_024

    private const val DEFAULT_SHORTEST_EDGE_MAX_LENGTH = 1_800

    /**
     * The size check runs only after a full compress. Because compress appends to baos, the caller
     * must reset it between attempts.
     */
    private fun compressToJpgByteArrayWithSizeCutoff(b: Bitmap, quality: Int, cutoff: Int, baos: ByteArrayOutputStream = ByteArrayOutputStream()): ByteArray? =
        with(baos) {
            b.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            val ba = baos.toByteArray()
            if (ba.size > cutoff) null else ba
        }

    //Recursively create a file name that doesn't exist
    private fun createCompressedImageFilename(imageFile: File): File {
        // "r.jpg" becomes "r_compressed.jpg", and "r_compressed_compressed.jpg" if that name
        // exists. A name without a dot, such as "r", becomes "r_compressed.".
        val filename: File = File(imageFile.parent, imageFile.name.substringBeforeLast(".", imageFile.name) +
                "_compressed." + imageFile.name.substringAfterLast('.', ""))
        return if (filename.exists()) createCompressedImageFilename(filename) else filename
    }

    private fun scale(source: Bitmap, scale: Float, recycleThis: Boolean = true): Bitmap {
        val scaledImage = Bitmap.createScaledBitmap(source, (source.width * scale).toInt(), (source.height * scale).toInt(), false)
        // createScaledBitmap can return the source itself, and recycling it then would destroy the
        // result.
        if (scaledImage !== source && recycleThis) {
            source.recycle()
        }
        return scaledImage
    }

    /**
     * Compress the Bitmap from the file path pointed to by imageFile until it reaches a certain
     * size cutoff passed in.
     *
     * Attempt to compress with a provided list of Image Quality percentages, compressing at
     * maximum image quality when possible -- else work down the list until the result fits
     * within the size cutoff.
     *
     * If successful, write the resulting bytes to a new file beside the original image.
     * If that fails, return null.
     *
     * This isn't perfect -- even if the cutoff is achieved, if the user has a low memory bracket
     * (or a large image is being set to a small imageview element), then the larger subsampled
     * image can run up a large amount of heap memory.
     */
    fun restrictSize(imageFile: File, maxSize: Int = DEFAULT_MAX_SIZE,
                     shortestEdgeMaxLength: Int = DEFAULT_SHORTEST_EDGE_MAX_LENGTH,
                     imageCompressionLevels: IntArray = DEFAULT_IMAGE_COMPRESSION_LEVELS
    ): File? {
        val exifProvider = CopyExifProvider()
        // EXIF is read before decoding because the JPEG that compress writes carries none; it is
        // reattached only after a successful write.
        exifProvider.extractExifData(imageFile)
        // RGB_565 takes half the memory of ARGB_8888
        val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.RGB_565 }
        var b = BitmapFactory.decodeFile(imageFile.absolutePath, options) ?: return null
        // For example, 3000x4000 gives 1800/3000 = 0.6, which scales to 1800x2400. Images are
        // never upscaled.
        val scaleFactor = shortestEdgeMaxLength.toFloat() / minOf(b.width, b.height)
        if (scaleFactor < 1) {
            b = scale(b, scaleFactor)
        }
        val baos = ByteArrayOutputStream()
        val bytes = imageCompressionLevels.asList().firstNotNullOfOrNull { compressPercentage ->
            baos.reset()
            compressToJpgByteArrayWithSizeCutoff(
                b,
                compressPercentage,
                maxSize,
                baos
            )
        }

        // Null when no quality level fits, and in that case no file is created.
        if (bytes == null) return null

        val compressedFile = createCompressedImageFilename(imageFile)
        // A write failure is logged and returns null.
        return runCatching {
            compressedFile.writeBytes(bytes)
        }.fold(
            onSuccess = {
                exifProvider.attachExifData(compressedFile)
                compressedFile
            },
            onFailure = {
                AppLogger.logger.error(it, "Failed to create compressed receipt image file")
                null
            })
    }
}
