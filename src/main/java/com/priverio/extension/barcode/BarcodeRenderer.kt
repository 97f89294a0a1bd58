/*
 * Turns a barcode type and its text into a black-and-white bitmap of a fixed size using ZXing.
 * renderBitmap picks the ZXing writer and format that match the BarcodeType, asks the writer for a
 * bit matrix of mWidth by mHeight, and copies each cell into a pixel. Every failure returns null:
 * a zero dimension, an unmapped type, or any exception while encoding or drawing.
 */
package com.priverio.extension.barcode

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import com.priverio.core.extensions.BarcodeType
import com.google.zxing.BarcodeFormat
import com.google.zxing.Writer
import com.google.zxing.aztec.AztecWriter
import com.google.zxing.oned.Code128Writer
import com.google.zxing.oned.Code39Writer
import com.google.zxing.oned.Code93Writer
import com.google.zxing.oned.CodaBarWriter
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.oned.EAN8Writer
import com.google.zxing.oned.ITFWriter
import com.google.zxing.oned.UPCAWriter
import com.google.zxing.oned.UPCEWriter
import com.google.zxing.pdf417.PDF417Writer
import com.google.zxing.qrcode.QRCodeWriter
import logging.AppLogger

class BarcodeRenderer(
    private val mWidth: Int,
    private val mHeight: Int,
    private val mBarcodeType: BarcodeType,
    private val mContent: String
) {
    @SuppressLint("SwitchIntDef")
    fun renderBitmap(): Bitmap? {
        // A zero in either dimension yields null before any writer is created.
        if (mWidth == 0 || mHeight == 0) {
            return null
        }

        // Each writer is paired with its own format, because a ZXing writer rejects formats other
        // than the one it produces.
        val (writer: Writer?, format: BarcodeFormat?) = when (mBarcodeType) {
            BarcodeType.CODE_39 -> {
                Pair(Code39Writer(), BarcodeFormat.CODE_39)
            }
            BarcodeType.QR -> {
                Pair(QRCodeWriter(), BarcodeFormat.QR_CODE)
            }
            BarcodeType.CODE_128 -> {
                Pair(Code128Writer(), BarcodeFormat.CODE_128)
            }
            BarcodeType.CODABAR -> {
                Pair(CodaBarWriter(), BarcodeFormat.CODABAR)
            }
            BarcodeType.EAN_13 -> {
                Pair(EAN13Writer(), BarcodeFormat.EAN_13)
            }
            BarcodeType.EAN_8 -> {
                Pair(EAN8Writer(), BarcodeFormat.EAN_8)
            }
            BarcodeType.CODE_93 -> {
                Pair(Code93Writer(), BarcodeFormat.CODE_93)
            }
            BarcodeType.UPCA -> {
                Pair(UPCAWriter(), BarcodeFormat.UPC_A)
            }
            BarcodeType.UPCE -> {
                Pair(UPCEWriter(), BarcodeFormat.UPC_E)
            }
            BarcodeType.INTERLEAVED_2_OF_5 -> {
                Pair(ITFWriter(), BarcodeFormat.ITF)
            }
            BarcodeType.AZTEC -> {
                Pair(AztecWriter(), BarcodeFormat.AZTEC)
            }
            BarcodeType.PDF_417 -> {
                Pair(PDF417Writer(), BarcodeFormat.PDF_417)
            }
            else -> {
                // A type with no mapping ends up here, and renderBitmap returns null.
                Pair(null, null)
            }
        }

        writer ?: return null

        return try {
            // Content that the chosen symbology cannot encode, such as letters for EAN_13, throws
            // here and reaches the catch below.
            val bitMatrix = writer.encode(mContent, format, mWidth, mHeight)

            // RGB_565 has no alpha channel and uses two bytes per pixel, which is enough for pure
            // black and white.
            val bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565)
            // Pixels are set one at a time, so a 300 by 300 bitmap takes 90,000 setPixel calls; a
            // true cell in bitMatrix becomes a black pixel.
            for (x in 0 until mWidth) {
                for (y in 0 until mHeight) {
                    bitmap.setPixel(x, y, if(bitMatrix[x, y]) { Color.BLACK } else { Color.WHITE })
                }
            }

            bitmap
        } catch (e: Exception) {
            // Any failure while encoding or drawing goes to AppLogger.d, and the caller gets null.
            AppLogger.d(e)
            null
        }
    }
}
