/*
 * Keeps rendered barcode bitmaps in an in-memory LRU cache keyed by barcode text, type and
 * position, and renders missing ones on demand. renderAndSave checks the cache first, then sizes
 * the image from the screen metrics, asks BarcodeExtension to draw it and stores the result
 * through addBitmap. The cache budget is one eighth of the VM's maximum heap, counted in
 * kilobytes.
 */
package com.priverio.core.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.priverio.core.configuration.FunctionalConfiguration;
import com.priverio.core.extensions.BarcodeExtension;
import com.priverio.core.extensions.BarcodeType;
import com.priverio.rest.model.BarcodeModel;

import android.util.LruCache;

public class BitmapMemoryCacheImpl implements BarcodeCache {
    /**
     * Height as a fraction of width, so a 1000 px wide barcode is drawn 300 px tall.
     */
    private static final float BAR_CODE_ASPECT_RATIO = 0.3f;
    private BarcodeExtension mBarcodeExtension;
    private Context mContext;
    private LruCache<String, Bitmap> mMemoryCache;
    private FunctionalConfiguration mConfiguration;

    public BitmapMemoryCacheImpl(Context context, BarcodeExtension barcodeExtension, FunctionalConfiguration config) {
        // The budget and sizeOf both use kilobytes so they compare in one unit; a 256 MB heap
        // limit gives 262144 KB and a 32768 KB cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
        // The application context is kept rather than the caller's, so a long-lived cache does not
        // hold a reference to an activity.
        mContext = context.getApplicationContext();
        mBarcodeExtension = barcodeExtension;
        mConfiguration = config;
    }

    /**
     * The key is the plain concatenation of text, type value and position, with no separator
     * between them.
     */
    private static String getBarcodeBitmapKey(BarcodeModel barcodeModel, int position) {
        return barcodeModel.getText() + barcodeModel.getBarcodeType() + position;
    }

    @Override
    public boolean addBitmap(Bitmap bitmap, BarcodeModel barcodeModel, int position) {
        if (barcodeModel == null) {
            return false;
        }
        String key = getBarcodeBitmapKey(barcodeModel, position);
        if (getBitmap(barcodeModel, position) == null) {
            mMemoryCache.put(key, bitmap);
            return true;
        }
        return false;
    }

    @Override
    public boolean contains(BarcodeModel barcodeModel, int position) {
        if (barcodeModel == null) return false;
        return getBitmap(barcodeModel, position) != null;
    }

    @Override
    public Bitmap getBitmap(BarcodeModel barcodeModel, int position) {
        if (barcodeModel == null) {
            return null;
        }
        return mMemoryCache.get(getBarcodeBitmapKey(barcodeModel, position));
    }

    @Override
    public boolean renderAndSave(BarcodeModel barcodeModel, int position) {
        if (contains(barcodeModel, position)) {
            return true;
        }
        if (mBarcodeExtension.isStub()) {
            return false;
        }
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int minDimension;
        // Position 2 uses the full longer screen side and other positions use 85% of the shorter
        // one; on a 1080x1920 screen position 0 gives 918x275 and position 2 gives 1920x576.
        if (position != 2) {
            minDimension = (int) (Math.min(screenWidth, screenHeight) * .85);
        } else {
            minDimension = Math.max(screenWidth, screenHeight);
        }
        if (!BarcodeType.isValid(barcodeModel.getBarcodeType())) return false;
        BarcodeType barcodeType = BarcodeType.fromValue(barcodeModel.getBarcodeType());
        Bitmap result = mBarcodeExtension.renderBitmap(minDimension, (int) (minDimension * BAR_CODE_ASPECT_RATIO), barcodeType, barcodeModel.getText());
        if (result != null) {
            // The cache was checked for this key at the start of the method, so this normally
            // stores the new bitmap; its return value is not used.
            addBitmap(result, barcodeModel, position);
            return true;
        }
        return false;
    }

}
