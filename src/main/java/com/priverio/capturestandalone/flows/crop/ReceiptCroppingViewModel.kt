/*
 * Turns a captured receipt into an image shown for cropping, and then into a cropped JPEG file.
 * Setting receiptToCrop feeds a derived pair of receipt and oriented size into two mediators:
 * croppingCorners gets the stored corners, size and rotation, and the image mediator starts a
 * downsampled decode. Decoding and cropping run as coroutines on one background thread and report
 * back through postValue, so results reach observers on the main thread. applyCrop reads
 * receiptToCrop.value, so a receipt must be set before cropping, and reset clears every stream and
 * recycles the shown bitmap.
 */
package com.priverio.capturestandalone.flows.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.priverio.capturestandalone.ForwardingObserver
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.capturestandalone.models.Quadrilateral
import com.priverio.capturestandalone.util.cropWithPerspective
import com.priverio.capturestandalone.util.saveAsJpg
import androidx.exifinterface.media.ExifInterface
import java.util.concurrent.Executors
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

internal class ReceiptCroppingViewModel : ViewModel() {
    /**
     * A single thread means decode and crop jobs run one at a time, in the order they were
     * launched.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val job = SupervisorJob()
    private val scope = CoroutineScope(executor.asCoroutineDispatcher() + job)

    internal val receiptToCrop = MutableLiveData<CapturedReceiptData>()
    /**
     * Derived from receiptToCrop, and the shared source of both mediators below, so both see the
     * same receipt and size.
     */
    private val receiptToCropWithDimensions: LiveData<Pair<CapturedReceiptData, Size>?> =
        receiptToCrop.map(ViewModelFunction(0)::apply) as LiveData<Pair<CapturedReceiptData, Size>?>
    internal val croppingCorners: MediatorLiveData<Triple<Quadrilateral?, Size, Float?>> =
        MediatorLiveData<Triple<Quadrilateral?, Size, Float?>>().apply {
            addSource(receiptToCropWithDimensions, ForwardingObserver(this, 1))
        }
    private val _receiptImageToCapturedAtRotation: MediatorLiveData<Pair<Bitmap, Float?>> =
        MediatorLiveData<Pair<Bitmap, Float?>>().apply {
            addSource(receiptToCropWithDimensions) { forwardReceiptImage(this@ReceiptCroppingViewModel, it) }
        }
    private val _loadingImageIndicator = MutableLiveData<Boolean>(false)
    private val _cropStatus = MutableLiveData<CropStatus>(CropStatus.IDLE)
    internal val cropStatus: LiveData<CropStatus> get() = _cropStatus

    internal val currentOrientation = MediatorLiveData<Int>()

    internal val loadingImageIndicator: LiveData<Boolean> get() = _loadingImageIndicator
    internal val receiptImageToCapturedAtRotation: LiveData<Pair<Bitmap, Float?>>
        get() = _receiptImageToCapturedAtRotation

    /**
     * A value of zero or less turns off downsampling in postReceiptImage.
     */
    internal var maxImageViewImageSize = 0

    /**
     * Decodes the receipt image off the main thread, downsampled to fit [maxImageViewImageSize],
     * and posts it together with the rotation it was captured at.
     */
    private fun postReceiptImage(
        receiptDataWithDimensions: Pair<CapturedReceiptData, Size>
    ): Job {
        return scope.launch {
            _loadingImageIndicator.postValue(true)
            val capturedData = receiptDataWithDimensions.first
            val dimensions = receiptDataWithDimensions.second

            val receiptFilePath = capturedData.rawReceiptFile.absolutePath
            val capturedAtRotation = capturedData.capturedAtRotation

            val options = BitmapFactory.Options()
            // RGB_565 uses two bytes per pixel and has no alpha channel, which halves memory
            // compared with ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565

            var inSampleSize = 1
            if (maxImageViewImageSize > 0) {
                val maxOfWidthHeight = max(dimensions.height, dimensions.width)
                // keep doubling the sample size until the result fits the view size.
                while ((maxOfWidthHeight / inSampleSize) > maxImageViewImageSize) {
                    inSampleSize *= 2
                }
            }
            options.inSampleSize = inSampleSize
            val decodeFile = BitmapFactory.decodeFile(receiptFilePath, options)

            _loadingImageIndicator.postValue(false)
            _receiptImageToCapturedAtRotation.postValue(decodeFile to capturedAtRotation)
        }
    }

    /**
     * Decodes the full raw image, crops it along the quadrilateral, writes the result to
     * croppedReceiptFile, and reports CROPPING and then DONE through cropStatus.
     */
    internal fun applyCrop(quadrilateral: Quadrilateral): Job {
        return scope.launch {
            val receipt = receiptToCrop.value ?: return@launch
            _cropStatus.postValue(CropStatus.CROPPING)
            // An existing output is removed first, so the file is never left holding the previous
            // crop.
            receipt.croppedReceiptFile.takeIf { it.exists() }?.delete()
            val rawBitmap = BitmapFactory.decodeFile(receipt.rawReceiptFile.absolutePath)
            // Corners are clamped to valid pixel indices: for a 4000x3000 bitmap, maxX is 3999 and
            // maxY is 2999.
            quadrilateral.constrain(
                maxX = rawBitmap.width - 1.0f,
                maxY = rawBitmap.height - 1.0f
            )
            val cropped = rawBitmap.cropWithPerspective(quadrilateral.asPointArray, recycleOriginal = true)
            cropped.saveAsJpg(receipt.croppedReceiptFile)
            cropped.recycle()
            // DONE carries the clamped quadrilateral, which may differ from the one the caller
            // passed in.
            _cropStatus.postValue(CropStatus.done(quadrilateral))
        }
    }

    override fun onCleared() {
        super.onCleared()
        scope.launch {
            job.cancel()
        }
    }

    /**
     * Does nothing until croppingCorners has a value; when it does, it keeps the size and rotation
     * and replaces only the corners.
     */
    internal fun postNewCropCorners(corners: Quadrilateral) {
        val (_, size, rotation) = croppingCorners.value ?: return
        croppingCorners.postValue(Triple(corners, size, rotation))
    }

    internal fun reset() {
        _cropStatus.postValue(CropStatus.IDLE)
        receiptToCrop.postValue(null)
        croppingCorners.postValue(null)
        // The bitmap is read before the null is posted, because afterwards the value may already
        // be gone.
        val shownBitmap = _receiptImageToCapturedAtRotation.value?.first
        _receiptImageToCapturedAtRotation.postValue(null)
        // Queued on the main looper after the postValue calls, so observers are handed null before
        // the bitmap they showed is recycled.
        Handler(Looper.getMainLooper()).post { shownBitmap?.recycle() }
        _loadingImageIndicator.postValue(false)
    }

    companion object {
        @JvmStatic
        fun receiptWithDimensions(receipt: CapturedReceiptData?): Pair<CapturedReceiptData, Size>? {
            if (receipt == null) return null

            val options = BitmapFactory.Options()
            // Only the header is read, to fill outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true

            BitmapFactory.decodeFile(receipt.rawReceiptFile.absolutePath, options)
            // A rotation of 90 or 270 degrees swaps the axes: a stored 4000x3000 image tagged 90
            // gives Size(3000, 4000).
            val dimensions = if (ExifInterface(receipt.rawReceiptFile).rotationDegrees % 180 == 0) {
                Size(options.outWidth, options.outHeight)
            } else {
                Size(options.outHeight, options.outWidth)
            }
            return receipt to dimensions
        }

        @JvmStatic
        fun forwardCroppingCorners(
            mediator: MediatorLiveData<Triple<Quadrilateral?, Size, Float?>>,
            pair: Pair<CapturedReceiptData, Size>?
        ) {
            // A null pair, for example after reset, leaves the corners unchanged.
            if (pair == null) return
            val (receipt, size) = pair
            mediator.postValue(Triple(receipt.receiptCorners, size, receipt.capturedAtRotation))
        }

        @JvmStatic
        internal fun forwardReceiptImage(
            model: ReceiptCroppingViewModel,
            pair: Pair<CapturedReceiptData, Size>?
        ) {
            // Skipping null keeps reset from starting a decode.
            if (pair == null) return
            model.postReceiptImage(pair)
        }
    }

    /**
     * Reported through cropStatus: IDLE initially and after reset, CROPPING while applyCrop works,
     * and DONE once the JPEG is written.
     */
    sealed class CropStatus {
        object IDLE : CropStatus()
        object CROPPING : CropStatus()
        class DONE(internal val quadrilateral: Quadrilateral) : CropStatus()

        companion object {
            internal fun done(quadrilateral: Quadrilateral): DONE = DONE(quadrilateral)
        }
    }
}
