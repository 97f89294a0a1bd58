package com.priverio.extension.barcode

import com.priverio.core.extensions.BarcodeType

/** A view showing one barcode. */
interface Barcode {
    fun setBarCode(barcodeType: BarcodeType, content: String)
}
