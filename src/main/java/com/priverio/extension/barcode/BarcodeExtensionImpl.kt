/*
 * Implements BarcodeExtension with isStub returning false. renderBitmap renders synchronously on
 * the calling thread. createImageView returns a BarCodeView, which renders in the background once
 * it has a size.
 */
package com.priverio.extension.barcode

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.priverio.core.extensions.BarcodeExtension
import com.priverio.core.extensions.BarcodeType

class BarcodeExtensionImpl: BarcodeExtension {
    override fun isStub(): Boolean = false

    override fun renderBitmap(width: Int, height: Int, barcodeType: BarcodeType, content: String): Bitmap? {
        return BarcodeRenderer(width, height, barcodeType, content).renderBitmap()
    }

    override fun createImageView(context: Context, barcodeType: BarcodeType, content: String): ImageView {
        val barCodeView = BarCodeView(context)
        barCodeView.setBarCode(barcodeType, content)
        return barCodeView
    }
}
