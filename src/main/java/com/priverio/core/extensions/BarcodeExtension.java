package com.priverio.core.extensions;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** Draws barcodes: into a bitmap of a given size, or as a view that fits the barcode to its size. */
public interface BarcodeExtension extends SBExtension {
    ImageView createImageView(Context context, BarcodeType barcodeType, String content);

    Bitmap renderBitmap(int width, int height, BarcodeType barcodeType, String content);
}
