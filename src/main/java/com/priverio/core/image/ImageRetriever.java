package com.priverio.core.image;

import android.view.View;
import android.widget.ImageView;

/**
 * Loads receipt images from the cache or the network, through the public or the private client.
 */
public interface ImageRetriever {

    void loadImage(String url, ImageRetrieverCallback bigImageTarget, View holder, boolean persistImage, boolean isPublicApiKey);

    void loadImage(String url, ImageView imageView, boolean persistImage, boolean isPublicApiKey);
}
