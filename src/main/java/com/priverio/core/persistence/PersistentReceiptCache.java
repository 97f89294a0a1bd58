package com.priverio.core.persistence;

import android.content.Context;
import android.graphics.Bitmap;

import com.priverio.rest.model.SBReceiptDetailResponse;
import com.priverio.rest.model.SBReceiptList;

import java.io.File;

import okhttp3.internal.io.FileSystem;

/**
 * Receipt and Image Cache
 */
public interface PersistentReceiptCache {
    /**
     * Init Persistent ReceiptCache
     *
     * @param maxCacheAge    Max life time for a receipt or image.
     * @param ttlFile        Which TimeToFolderLife should be used to delete outdated files.
     * @param storageDirectories which directory should be used to store receipts.
     */
    void init(Context context, long maxCacheAge, TimeToFolderLife ttlFile, StorageDirectories storageDirectories, FileSystem fileSystem);

    /**
     * Optional.
     */
    void storeReceiptList(int page, SBReceiptList receiptList);

    /**
     * Optional.
     */
    SBReceiptList getReceiptList(int page);

    /**
     * Optional.
     */
    int getReceiptListPages();

    /**
     * Gives a detail view of a receipt
     *
     * @param uuid The UUID of the receipt
     * @return Receipt detail as Java Object
     */
    SBReceiptDetailResponse getReceiptDetail(final String uuid);

    /**
     * Saves a receipt detail on the cache.
     *
     * @param uuid     The UUID of the receipt
     * @param response The receipt detail to store.
     */
    void storeReceiptDetails(final String uuid, SBReceiptDetailResponse response);

    /**
     * Should check if a image is already on cache.
     *
     * @param urlToImage The full url, as reference to an image on cache.
     * @return true if the image is cached.
     */
    boolean existsInCache(String urlToImage);

    /**
     * Gives a image cached as bitmap.
     *
     * @param urlToImage The full url, as reference to an image on cache.
     * @return Cached Image Bitmap or null.
     */
    Bitmap getImage(String urlToImage);

    /**
     * Gives a cached image file.
     *
     * @param urlToImage The full url, as reference to an image on cache.
     * @return Cached Image File or null.
     */
    File getImageFile(String urlToImage);

    /**
     * Save a image with url reference on storage.
     *
     * @param image         Image as bitmap
     * @param urlReferences Full url to image which will be used to create the cache reference
     * @return file path or null
     */
    String saveImage(String urlReferences, Bitmap image);

    /**
     * Removes everything from the cache
     */
    void purgeAll();
}
