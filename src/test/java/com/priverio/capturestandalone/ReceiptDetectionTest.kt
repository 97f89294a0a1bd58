/*
 * Runs TFLiteReceiptDetector.detectReceipt on drawn bitmaps wrapped as TensorImage. A light
 * rectangle on a dark ground must give its four corners, and a plain grey image must give null.
 */
package com.priverio.capturestandalone

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.priverio.capturestandalone.receiptdetection.receiptdetector.TFLiteReceiptDetector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.tensorflow.lite.support.image.TensorImage

/** The receipt detector finds a receipt's corners in an image: a light receipt on a dark table. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35])
class ReceiptDetectionTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each call creates model.tflite in the test's folder, so a test can call it only once;
     * newFile fails on an existing name.
     */
    private fun detector() = TFLiteReceiptDetector(folder.newFile("model.tflite").apply { writeText("model") })

    @Test
    fun detectsTheReceiptCornersClockwiseFromTopLeft() {
        val image = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(30, 30, 30))
            // The rectangle runs from x 40 to 160 and y 50 to 260, the exact corner values
            // asserted below.
            Canvas(this).drawRect(40f, 50f, 160f, 260f, Paint().apply { color = Color.rgb(240, 240, 235) })
        }

        val corners = detector().detectReceipt(TensorImage.fromBitmap(image), false)

        assertNotNull(corners)
        // Expected order: top left, top right, bottom right, bottom left.
        assertEquals(listOf(40f to 50f, 160f to 50f, 160f to 260f, 40f to 260f), corners!!.map { it.x to it.y })
    }

    @Test
    fun findsNothingInAnImageWithoutAReceipt() {
        // One flat colour leaves no rectangle to find.
        val blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }

        assertNull(detector().detectReceipt(TensorImage.fromBitmap(blank), false))
    }
}
