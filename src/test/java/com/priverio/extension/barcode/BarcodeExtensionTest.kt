/*
 * Checks that the extension module resolves the barcode extension to a real BarcodeExtensionImpl,
 * not a stub. The rendered QR and CODE_128 bitmaps must contain only black and white pixels.
 * Invalid content or a zero width must yield null. The image view must get a drawable once it is
 * laid out in an activity.
 */
package com.priverio.extension.barcode

import android.graphics.Color
import android.app.Activity
import android.view.ViewGroup
import android.os.Looper
import com.priverio.core.extensions.BarcodeType
import com.priverio.core.module.ExtensionModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The barcode extension the host names in its manifest, drawing barcodes with ZXing. */
@RunWith(RobolectricTestRunner::class)
class BarcodeExtensionTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun extensionFoundThroughManifestDrawsBarcodesIntoBitmapsAndViews() {
        val extension = ExtensionModule().providesBarCodeExtension(context)
        assertTrue(extension is BarcodeExtensionImpl)
        assertFalse(extension.isStub())

        val qr = extension.renderBitmap(120, 120, BarcodeType.QR, "receipt r-1")!!
        val code128 = extension.renderBitmap(300, 80, BarcodeType.CODE_128, "0123456789")!!
        for (bitmap in listOf(qr, code128)) {
            // Collects every pixel colour into a set. It must be exactly black and white, which
            // rules out grey edge pixels and blank single-colour images.
            val pixels = (0 until bitmap.width).flatMap { x -> (0 until bitmap.height).map { y -> bitmap.getPixel(x, y) } }.toSet()
            assertEquals(setOf(Color.BLACK, Color.WHITE), pixels)
        }
        // Letters do not fit EAN-13, and a zero size draws nothing.
        assertNull(extension.renderBitmap(200, 80, BarcodeType.EAN_13, "not digits"))
        assertNull(extension.renderBitmap(0, 80, BarcodeType.QR, "receipt r-1"))

        // The view draws once it is laid out on a screen.
        val view = extension.createImageView(context, BarcodeType.QR, "receipt r-1")
        // setup() takes the activity through create, start and resume, and the 100 by 100 layout
        // params give the view a size to draw at.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view, ViewGroup.LayoutParams(100, 100))
        // The drawable can arrive only after posted work runs. The loop idles the main looper and
        // sleeps 10 ms until a drawable appears or ten seconds pass, and the assertion then
        // catches a timeout.
        val end = System.currentTimeMillis() + 10_000
        while (view.drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNotNull(view.drawable)
    }
}
