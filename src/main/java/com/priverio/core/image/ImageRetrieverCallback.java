package com.priverio.core.image;

import android.graphics.Bitmap;

/**
 * Told the stages of an image load: a preview, the image kept in a file, or the failure.
 */
public interface ImageRetrieverCallback {

    void onPreviewLoaded(Bitmap bitmap);

    void onFileImageLoaded(String filePath, Bitmap bitmap);

    void onFileImageFailed();
}
