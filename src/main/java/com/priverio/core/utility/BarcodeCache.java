package com.priverio.core.utility;

import android.graphics.Bitmap;

import com.priverio.rest.model.BarcodeModel;

/** Rendered barcode bitmaps kept in memory, keyed by barcode and position. */
public interface BarcodeCache {
    boolean addBitmap(Bitmap bitmap, BarcodeModel barcodeModel, int position);

    boolean contains(BarcodeModel barcodeModel, int position);

    Bitmap getBitmap(BarcodeModel barcodeModel, int position);

    boolean renderAndSave(BarcodeModel barcodeModel, int position);
}
