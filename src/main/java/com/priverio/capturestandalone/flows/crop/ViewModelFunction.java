/*
 * An androidx Function whose mapping is fixed at construction. Mode 0 treats the input as
 * CapturedReceiptData for ReceiptCroppingViewModel.receiptWithDimensions, and every other mode
 * treats it as an Integer for ReceiptPreviewViewModel.mapPreviousTabEnabled.
 */
package com.priverio.capturestandalone.flows.crop;

import com.priverio.capturestandalone.flows.preview.ReceiptPreviewViewModel;
import com.priverio.capturestandalone.models.CapturedReceiptData;

import androidx.arch.core.util.Function;

/**
 * Maps a value with one of two view model mappers, chosen by {@code switching_field}.
 */
public final class ViewModelFunction implements Function {
    public final int switching_field;

    public ViewModelFunction(final int switching_field) {
        this.switching_field = switching_field;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.switching_field) {
            // This branch is listed first but is reached only for non-zero modes, such as 1 or -1,
            // because case 0 matches regardless of order.
            default:
                return ReceiptPreviewViewModel.mapPreviousTabEnabled((Integer)o);
            case 0:
                return ReceiptCroppingViewModel.receiptWithDimensions((CapturedReceiptData)o);
        }
    }
}
