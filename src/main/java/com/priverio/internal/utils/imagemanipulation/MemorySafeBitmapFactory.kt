package com.priverio.internal.utils.imagemanipulation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Create Bitmap object within the confines of the existing heap
 */
object MemorySafeBitmapFactory {
    /**
     * Divisor applied to the available memory to leave room for the extra memory a Bitmap
     * takes beyond its pixel data.
     */
    var overheadMultiplier: Int = 3

    /**
     * Determine how much of the heap you can reasonably allocate without running an
     * OutOfMemory exception when stress testing the system
     *
     * @return The total amount of available memory you can hope to grab before you run into
     * trouble.  This amount is estimated, but you may get larger if you're lucky, and crash
     * if you're not.
     */
    private val availableMemoryBytes: Long
        get() {
            val runtime = Runtime.getRuntime()
            // This is how far the heap can still grow; free space already inside the current heap
            // is counted too.
            return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())
        }

    /**
     * Only these two configs are accepted; any other throws.
     */
    private fun getBytesPerPixel(config: Bitmap.Config): Int = when (config) {
        Bitmap.Config.RGB_565 -> 2
        Bitmap.Config.ARGB_8888 -> 4
        else -> throw IllegalArgumentException("Bitmap Config ${config.name} not supported.")
    }

    /**
     * Mimic the gathering of the Bitmap but do so using a decoder loop block that can
     * be used to generalize this functionality to Bitmaps lifted from byte arrays or other
     * streams
     *
     * @param decodeBlock The block that can be used to select where the source of the bitmap
     * decode loop is created
     * @return A Bitmap object that passes muster regarding availableMemoryBytes, picking the
     * least insulting compression scale possible
     */
    fun decodeSafely(config: Bitmap.Config = Bitmap.Config.RGB_565, decodeBlock: BitmapFactory.Options.() -> Bitmap): Bitmap {
        // overheadMultiplier must be positive, because zero throws ArithmeticException.
        val availableMemory = availableMemoryBytes / overheadMultiplier
        val options = BitmapFactory.Options()
        // The first call reads only the dimensions, so decodeBlock must pass its receiver options
        // to the decoder.
        options.inJustDecodeBounds = true
        decodeBlock.invoke(options)
        val bytesPerPixel = getBytesPerPixel(config)
        // Int arithmetic. For example, 4000x3000 at 2 bytes per pixel is 24,000,000 bytes.
        val fullSizeBitmapRequiredMemoryBytes = options.outHeight * options.outWidth * bytesPerPixel
        val target = BitmapFactory.Options()
        target.inPreferredConfig = config
        val spread =
            fullSizeBitmapRequiredMemoryBytes.toFloat() / availableMemory.toFloat()

        //Compression cascade -- currently implemented into the 2^n compression cascade
        val sampleSizes = Array(4) { 2.0f.pow(it).toInt() }
        // The candidates are 1, 2, 4 and 8. A sample size of n divides each edge by n and memory
        // by n², hence the sqrt. For example, a spread of 9 gives sqrt 3, so 4 is chosen. A spread
        // of 1 gives sample 2, and a spread of 64 or more falls back to 8.
        target.inSampleSize = sampleSizes.firstOrNull { sample -> sqrt(spread) < sample } ?: sampleSizes.last()
        return decodeBlock.invoke(target)
    }
}
