package com.priverio.core.data.provider;

import android.os.Handler;
import android.os.Looper;

/**
 * Helpers of the data providers.
 */
public final class DataProviderUtils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private DataProviderUtils() {
    }

    /**
     * @return a handler that posts to the main thread
     */
    public static Handler getUiHandler() {
        return UI_HANDLER;
    }
}
