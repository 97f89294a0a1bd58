/*
 * Shows each captured receipt as one page in a zoomable image view inside a RecyclerView. The
 * receipts are kept in the adapter's own mutable list, and updateReceipts replaces its whole
 * contents and triggers a full refresh. Each view holder gets one ImageLoadEventListener when it
 * is created, and that listener hides the holder's progress overlay. bind shows the overlay again,
 * sets the orientation from the capture rotation and starts loading the receipt file, so the
 * overlay stays up until that load succeeds or fails.
 */
package com.priverio.capturestandalone.flows.preview

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.databinding.SbPreviewItemPreviewPageBinding
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.internal.utils.extensions.setVisibility
import logging.AppLogger

/**
 * updateReceipts copies into this list rather than keeping the caller's list, so later changes to
 * the caller's list do not affect the adapter.
 */
internal class ReceiptPreviewAdapter(
    internal val receipts: MutableList<CapturedReceiptData> = arrayListOf(),
    internal var currentRotation: Float? = null,

) : RecyclerView.Adapter<ReceiptPreviewAdapter.PreviewPageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewPageViewHolder =
        PreviewPageViewHolder.create(parent)

    override fun onBindViewHolder(holder: PreviewPageViewHolder, position: Int) =
        holder.bind(receipts[position], currentRotation)

    override fun getItemCount(): Int = receipts.size

    internal fun updateReceipts(updatedReceipts: List<CapturedReceiptData>) {
        // List equality compares elements in order, so the same receipts in a new order still
        // cause a reload, while equal contents skip both the copy and the refresh.
        if (receipts == updatedReceipts) return
        with (receipts) {
            clear()
            addAll(updatedReceipts)
        }
        // A full refresh is used because the list is replaced as a whole, with no item-level diff.
        notifyDataSetChanged()
    }

    internal class PreviewPageViewHolder private constructor(private val receiptView: View) : RecyclerView.ViewHolder(receiptView) {
        private val binding = SbPreviewItemPreviewPageBinding.bind(receiptView)

        internal fun bind(receiptData: CapturedReceiptData, currentRotation: Float?) {
            val binding = binding

            // load receiptFile into view
            if (binding.receiptImage.hasImage()) {
                // A recycled holder may still show the previous receipt, so its image is released
                // before the new one loads.
                binding.receiptImage.recycle()
            }
            // Shown on every bind; the listener attached in create hides it once this load ends.
            binding.includes.progressOverlay.setVisibility(true)
            // For example, a capture at 90 maps to ORIENTATION_270, and both 270 and -90 map to
            // ORIENTATION_90. Any other value, such as 0 or 45, shows the image unrotated.
            binding.receiptImage.orientation =
                when (receiptData.capturedAtRotation) {
                    // apply flipped rotation for SubsamplingScaleImage view
                    90f -> SubsamplingScaleImageView.ORIENTATION_270
                    270f, -90f -> SubsamplingScaleImageView.ORIENTATION_90
                    180f -> SubsamplingScaleImageView.ORIENTATION_180
                    else -> SubsamplingScaleImageView.ORIENTATION_0
                }
            binding.receiptImage.setImage(ImageSource.uri(Uri.fromFile(receiptData.getReceiptFile())))
        }

        companion object {
            internal fun create(container: ViewGroup): PreviewPageViewHolder {
                val receiptView = LayoutInflater.from(container.context)
                    .inflate(R.layout.sb__preview_item_preview_page, container, false)

                return PreviewPageViewHolder(receiptView).apply {
                    with(binding) {
                        // One listener per holder, tied to that holder's overlay, so it keeps
                        // working across rebinds without being set again in bind.
                        receiptImage.setOnImageEventListener(ImageLoadEventListener(includes.progressOverlay))
                    }

                }
            }
        }
    }

    internal class ImageLoadEventListener(private val progressView: View) :
        SubsamplingScaleImageView.DefaultOnImageEventListener() {

        override fun onImageLoadError(e: Exception) {
            super.onImageLoadError(e)
            AppLogger.error(e, "ReceiptPreviewAdapter: onImageLoadError")
            // The overlay is hidden on failure as well, so a file that cannot be read does not
            // leave the spinner showing; the error is only logged.
            progressView.setVisibility(false)
        }

        override fun onImageLoaded() {
            super.onImageLoaded()
            AppLogger.debug("ReceiptPreviewAdapter: onImageLoaded")
            progressView.setVisibility(false)
        }
    }

}
