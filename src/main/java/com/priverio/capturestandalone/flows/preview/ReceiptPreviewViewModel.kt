/*
 * Holds the preview screen's state as LiveData derived from the receipt list, the selected tab and
 * the long-receipt mode flag. previewReceipts, isLongReceiptCaptureMode, currentOrientation and
 * selectedTab are mediators fed from outside, and the other values are mapped from them. maxImages
 * and cropEnabled are plain fields read inside those mappings, so changing one alone emits nothing
 * until a source LiveData changes.
 */
package com.priverio.capturestandalone.flows.preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.priverio.capturestandalone.flows.crop.ViewModelFunction
import com.priverio.capturestandalone.models.CaptureConfig
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.internal.utils.classes.MediatorSingleLiveEvent
import com.priverio.internal.utils.extensions.TransformationsMultiMap

internal class ReceiptPreviewViewModel : ViewModel() {

    internal val previewReceipts = MediatorLiveData<List<CapturedReceiptData>>()

    internal var maxImages: Int = CaptureConfig.defaultConfig.maxImages
    internal var cropEnabled: Boolean = CaptureConfig.defaultConfig.enableCrop

    internal val isLongReceiptCaptureMode = MediatorLiveData<Boolean>()

    internal val currentOrientation = MediatorLiveData<Int>()

    /**
     * For example, maxImages 1 makes canAddPage false whatever the receipt count.
     */
    private val multiPageCaptureEnabled: Boolean get() = maxImages > 1

    /**
     * True only when the sole receipt is marked as a long-receipt part; two or more receipts give
     * false.
     */
    internal val isFirstPartOfLongReceipt = previewReceipts.map { list ->
        list != null && list.size == 1 && list.first().isLongReceiptPart
    }

    internal val blurryReceiptDetected = MediatorSingleLiveEvent<Boolean>()

    /**
     * The tab bar appears from two receipts on; a null list counts as zero.
     */
    internal val tabBarEnabled = previewReceipts.map { (it?.size ?: 0) > 1 }
    internal val selectedTab = MediatorLiveData<Int>()
    internal val previousTabButtonEnabled = selectedTab.map(ViewModelFunction(1)::apply) as LiveData<Boolean>
    /**
     * A null tab counts as 0. With 3 receipts, tab 1 gives 1 < 2, true; tab 2 gives 2 < 2, false.
     */
    internal val nextTabButtonEnabled = TransformationsMultiMap(selectedTab, previewReceipts) { selectedTab, receipts ->
        (selectedTab ?: 0) < (receipts?.size ?: 0) - 1
    }

    /**
     * With maxImages 5 and 3 receipts outside long mode this is true; at 5 receipts or with a null
     * list it is false.
     */
    internal val canAddPage = TransformationsMultiMap(previewReceipts, isLongReceiptCaptureMode) { receipts, isInLongMode ->
        multiPageCaptureEnabled &&
                (receipts != null && receipts.size < maxImages) &&
                // If we're already in long receipt mode we don't want to be able to add other pages
                // (or if the long receipt thing is still loading)
                (isInLongMode == null || !isInLongMode)
    }

    /**
     * Cropping is off while only the first long-receipt part exists, and otherwise follows
     * cropEnabled as read at emission time.
     */
    internal val canCrop = isFirstPartOfLongReceipt.map { !it && cropEnabled }

    companion object {
        @JvmStatic
        fun mapPreviousTabEnabled(selectedTab: Int): Boolean = selectedTab > 0
    }
}
