/*
 * Stitches two single-colour JPEG parts with ImageCombiner.combineImagesVertically and checks the
 * size and the colour on each side of the seam.
 */
package com.priverio.capturestandalone

import android.graphics.Bitmap
import android.graphics.Color
import com.priverio.capturestandalone.receiptdetection.operations.ImageCombiner
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A long receipt's two parts are stitched top to bottom, the second scaled to the first one's width. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35])
class LongReceiptCombineTest {

    @get:Rule
    val folder = TemporaryFolder()

    private fun jpeg(name: String, width: Int, height: Int, colour: Int): File = folder.newFile(name).also { file ->
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    @Test
    fun stacksTheSecondPartScaledToTheFirstPartsWidth() {
        val top = jpeg("part1.jpg", 100, 200, Color.WHITE)
        // The 50 by 80 part is scaled by 100 / 50 = 2 to 100 by 160, so the result is 100 wide and
        // 200 + 160 = 360 high.
        val bottom = jpeg("part2.jpg", 50, 80, Color.BLACK)

        val combined = ImageCombiner().combineImagesVertically(top, bottom)

        assertEquals(100 to 360, combined.width to combined.height)
        // y 100 lies in the white top part and y 300 in the black part, which spans 200 to 360;
        // thresholds rather than exact values allow for JPEG loss.
        assertEquals(true, Color.red(combined.getPixel(50, 100)) > 200)
        assertEquals(true, Color.red(combined.getPixel(50, 300)) < 50)
    }
}
