/*
 * Tracks a receipt capture session: a mutable list of captured receipts, a cursor into it, and
 * LiveData derived from both for display. Capture, discard, replace and select calls move the
 * cursor and mutate the list, and each observer re-derives its value from the list and cursor. In
 * long receipt mode the display hides long receipt parts, so the raw cursor is remapped to a
 * display position. prepareCaptureResultData turns the list into a final array of bare receipts on
 * a background dispatcher, with a flag that is true while it runs.
 */
package com.priverio.capturestandalone

import android.view.Surface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.priverio.capturestandalone.models.BareCapturedReceiptData
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.internal.utils.extensions.TransformationsMultiMap
import com.priverio.internal.utils.extensions.toUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

import kotlin.math.min

class CaptureStandaloneViewModel : ViewModel() {
    /**
     * The same list instance is mutated in place and then re-set or re-posted, so the value
     * observers already hold changes before the new emission arrives.
     */
    internal val capturedReceipts = MutableLiveData<MutableList<CapturedReceiptData>>()

    internal val displayCapturedReceipts: LiveData<List<CapturedReceiptData>?> =
        capturedReceipts.map(::displayCapturedReceiptsMap)

    internal val currentReceiptIndex =
        MutableLiveData<Int>().apply {
            value = 0
        }

    /**
     * Reads 0 while the index is unset, and writes with setValue, so the setter must run on the
     * main thread and takes effect at once.
     */
    internal var currentReceiptIndexDirect: Int
        get() = currentReceiptIndex.value ?: 0
        set(value) {
            currentReceiptIndex.value = value
        }

    internal val displayCurrentReceiptIndex =
        TransformationsMultiMap(
            capturedReceipts,
            currentReceiptIndex,
            ::displayCurrentReceiptIndexMap
        )

    internal val isLongReceiptCaptureMode: LiveData<Boolean?> =
        capturedReceipts.map { it?.isLongReceiptCaptureMode }

    /**
     * Starts true and is recomputed by updateCaptureModeSelector on every change to the receipt
     * list.
     */
    internal val canDisplayCaptureModeSelector =
        MediatorLiveData<Boolean>().apply {
            value = true

            addSource(capturedReceipts) { receipts ->
                updateCaptureModeSelector(this, receipts)
            }
        }

    internal val currentOrientation = MutableLiveData(Surface.ROTATION_0)

    /**
     * Stays null until the first capture, then holds whether any receipt in that capture was
     * blurred.
     */
    internal val blurryReceiptDetected = MutableLiveData<Boolean?>()

    /**
     * Stays null until prepareCaptureResultData finishes.
     */
    internal val finalCapturedReceipts = MutableLiveData<Array<BareCapturedReceiptData>?>()

    private fun displayCapturedReceiptsMap(
        capturedReceipts: List<CapturedReceiptData>?
    ): List<CapturedReceiptData>? {
        capturedReceipts ?: return null

        // With [part, part, single], the list is in long mode and has more than one entry, so only
        // [single] is shown; a list holding one long part alone is shown unfiltered.
        return if ((capturedReceipts.size != 1 || !capturedReceipts.single().isLongReceiptPart) &&
            capturedReceipts.isLongReceiptCaptureMode
        ) {
            capturedReceipts.filter { !it.isLongReceiptPart }
        } else capturedReceipts
    }

    // Converts the raw receipt index into an index within the displayed list, which hides long receipt parts
    private fun displayCurrentReceiptIndexMap(
        receipts: List<CapturedReceiptData>?,
        currentReceiptIndex: Int?
    ): Int? {
        currentReceiptIndex ?: return null

        return when {
            receipts == null -> currentReceiptIndex

            receipts.size == 1 -> currentReceiptIndex

            receipts.any(CapturedReceiptData::isLongReceiptPart).not() ->
                currentReceiptIndex

            else -> {
                // Example: with [part, part, single, single] and index 3, two parts lie in 0..3,
                // so the display index is 1. An index past the end is first clamped for counting
                // and then clamped to lastIndex.
                val currentIndex = min(currentReceiptIndex, receipts.lastIndex)

                val currentLongReceiptParts =
                    receipts
                        .slice(0..currentIndex)
                        .count(CapturedReceiptData::isLongReceiptPart)

                (currentReceiptIndex - currentLongReceiptParts).coerceAtMost(receipts.lastIndex)
            }
        }
    }

    private val List<CapturedReceiptData>.isLongReceiptCaptureMode: Boolean
        get() = any(CapturedReceiptData::isLongReceiptPart)

    internal fun cleanupFiles() {
        capturedReceipts.value?.forEach(CapturedReceiptData::cleanup)
    }

    internal fun discardImage(image: CapturedReceiptData) {
        val receipts = capturedReceipts.value ?: return

        // Selects the entry before the discarded one, or 0; a receipt not in the list gives -2,
        // which becomes 0.
        currentReceiptIndex.postValue((receipts.indexOf(image) - 1).coerceAtLeast(0))
        capturedReceipts.postValue(receipts.apply { remove(image) })
    }

    internal fun getLastCapturedInfo(): Pair<CapturedReceiptData, Int>? {
        val receipts = capturedReceipts.value
        return if (receipts.isNullOrEmpty() || receipts.any(CapturedReceiptData::isLongReceiptPart)) {
            null
        } else {
            receipts.last() to receipts.size
        }
    }

    internal fun onReceiptCaptured(receiptData: List<CapturedReceiptData>) {
        val receiptList = capturedReceipts.value ?: arrayListOf()

        // The cursor must lie in 0..size here, because List.addAll at an index throws
        // IndexOutOfBoundsException otherwise. At size the receipts are appended; otherwise they
        // are inserted before the current entry.
        if (currentReceiptIndexDirect == receiptList.size) {
            receiptList.addAll(receiptData)
        } else {
            receiptList.addAll(currentReceiptIndexDirect, receiptData)
        }

        // Moves the cursor onto the last inserted receipt. For example, inserting three receipts
        // at index 2 leaves it at 4, and a single receipt leaves it unchanged.
        if (receiptData.size > 1) {
            currentReceiptIndexDirect += receiptData.size - 1
        }

        capturedReceipts.postValue(receiptList)

        blurryReceiptDetected.postValue(receiptData.any(CapturedReceiptData::isBlurred))
    }

    private val _isPreparingFinalImages = MutableLiveData(false)
    internal val isPreparingFinalImages: LiveData<Boolean> get() = _isPreparingFinalImages

    internal fun prepareCaptureResultData(compressImages: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            _isPreparingFinalImages.postValue(true)

            // Read from the IO dispatcher; a null list ends the run with an empty result.
            val receipts = capturedReceipts.value

            if (receipts == null) {
                finalCapturedReceipts.postValue(arrayOf())
                _isPreparingFinalImages.postValue(false)
                return@launch
            }

            val (longReceiptParts, singleReceipts) =
                receipts.partition { it.isLongReceiptPart }
            // Long receipt parts are released and left out of the result; only the single receipts
            // are finalised.
            longReceiptParts.forEach(CapturedReceiptData::cleanup)

            // Each receipt is processed concurrently, compressed if requested, then given EXIF
            // data. awaitAll keeps the input order in the result.
            val finalCapturedImages = singleReceipts.map {
                async {
                    if (compressImages) {
                        it.applyCompression()
                    }

                    it.attachExifData()

                    it.toBare()
                }
            }.awaitAll()

            finalCapturedReceipts.postValue(finalCapturedImages.toTypedArray())
            _isPreparingFinalImages.postValue(false)
        }.toUnit()
    }

    internal fun prepareToAddNewReceipt() {
        // Placing the cursor at size makes the next onReceiptCaptured append.
        currentReceiptIndexDirect = capturedReceipts.value?.size ?: 0
    }

    internal fun prepareToReplaceReceipt(receiptToReplace: CapturedReceiptData) {
        val newReceipts = capturedReceipts.value

        val receiptToReplaceIndex = newReceipts?.indexOf(receiptToReplace)?.takeIf { it >= 0 }

        // With fewer than two receipts, or a receipt that is not in the list, the whole session is
        // reset instead.
        if (newReceipts == null ||
            newReceipts.size < 2 ||
            receiptToReplaceIndex == null) {
            reset()
            return
        }

        receiptToReplace.cleanup()
        newReceipts -= receiptToReplace
        capturedReceipts.value = newReceipts

        // The cursor keeps the removed position, so the next capture is inserted where the old
        // receipt was.
        currentReceiptIndexDirect = receiptToReplaceIndex
    }

    internal fun reset() {
        cleanupFiles()
        capturedReceipts.value = arrayListOf()
        // The list is replaced first, so the cursor is never left pointing past an empty list.
        currentReceiptIndexDirect = 0
    }

    internal fun selectLastReceipt() {
        // Uses the raw list; the display index mapping leaves out long receipt parts.
        currentReceiptIndexDirect = capturedReceipts.value?.lastIndex ?: 0
    }

    internal fun setReceiptIndexByReceipt(receipt: CapturedReceiptData): Boolean {
        // Returns false and leaves the cursor unchanged when the list is null or the receipt is
        // absent.
        capturedReceipts.value?.let { receipts ->
            val receiptIndex = receipts.indexOf(receipt)
            if (receiptIndex >= 0) {
                currentReceiptIndexDirect = receiptIndex
                return true
            }
        }

        return false
    }

    companion object {
        @JvmStatic
        internal fun updateCaptureModeSelector(selector: MediatorLiveData<Boolean>, receipts: List<CapturedReceiptData>?) {
            // A null list gives true, and so does an empty one, since all() holds for no elements;
            // any receipt not yet cleaned up gives false.
            selector.value = receipts?.all(CapturedReceiptData::hasBeenCleanedUp) ?: true
        }
    }
}
