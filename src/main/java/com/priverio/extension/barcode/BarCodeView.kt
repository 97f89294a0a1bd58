/*
 * An image view that shows a barcode rendered off the main thread. setBarCode stores the type and
 * content and renders at once if the view already has a size. Otherwise onSizeChanged renders once
 * layout gives it one, and again on each later resize. Rendering runs BarcodeRenderer on the
 * Default dispatcher and sets the resulting bitmap on the main thread.
 */
package com.priverio.extension.barcode

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.priverio.core.extensions.BarcodeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class BarCodeView @JvmOverloads internal constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr),
    Barcode {

    private val scope = CoroutineScope(Dispatchers.Default)

    private var mBarcodeType: BarcodeType? = null
    private var mContent: String? = null

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        val barcodeType = mBarcodeType
        val content = mContent
        // There is nothing to draw until setBarCode has run.
        if (barcodeType != null && content != null) {
            renderImage(width, height, barcodeType, content)
        }
    }

    override fun setBarCode(barcodeType: BarcodeType, content: String) {
        mBarcodeType = barcodeType
        mContent = content

        // Before layout, width and height are 0 and BarcodeRenderer would return null, so
        // rendering waits for onSizeChanged.
        if (width != 0 && height != 0) {
            renderImage(width, height, barcodeType, content)
        }
    } //setBarCode

    private fun renderImage(width: Int, height: Int, barcodeType: BarcodeType, content: String): Job {
        return scope.launch {
            val bitmap = BarcodeRenderer(width, height, barcodeType, content).renderBitmap()
            // A null bitmap, from a zero size, an unsupported type or an encoding failure, leaves
            // the previous image in place.
            bitmap?.let { bmp->
                launch(Dispatchers.Main) {
                    post {
                        setImageBitmap(bmp)
                        invalidate()
                    }
                }
            }
        }
    }
}
