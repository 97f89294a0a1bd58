/*
 * Holds action tag constants and a lazily created process-wide singleton that measures the time
 * between successive logWithDelta calls while logging is switched on. startPerformanceLog enables
 * the measurement; stopPerformanceLog disables it and resets the timer, so the next run starts
 * with no previous timestamp.
 */
package com.priverio.core.utility;

public class PerformanceTestHelper {
    public static final String PERFORMANCE_TAG = "PERFORMANCE";
    public static final String ACTION_RECEIPT_IMG_SHOWED = "ACTION_RECEIPT_IMG_SHOWED";
    public static final String ACTION_RECEIPT_ITEM_PRESSED = "ACTION_RECEIPT_ITEM_PRESSED";
    public static final String ACTION_BTN_LOGIN_PRESSED = "ACTION_BTN_LOGIN_PRESSED";
    public static final String ACTION_BTN_LOGIN_TO_WEBVIEW_PRESSED = "ACTION_BTN_LOGIN_TO_WEBVIEW_PRESSED";
    public static final String ACTION_BTN_BACK_PRESSED = "ACTION_BTN_BACK_PRESSED";
    public static final String ACTION_RECEIPT_LIST_SHOWED = "ACTION_RECEIPT_LIST_SHOWED";

    private static PerformanceTestHelper instance;

    private PerformanceTestHelper() {
        // Do nothing, singleton
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PerformanceTestHelper getInstance() {
        if (instance == null) {
            instance = new PerformanceTestHelper();
        }
        return instance;
    }

    /**
     * -1 means no earlier call, so the first logWithDelta after a reset only records the time;
     * calls 2,500,000 ns apart give 2 ms, because the integer division truncates.
     */
    private long previousTime = -1;
    private boolean shouldLog = false;

    /**
     * Does nothing unless startPerformanceLog was called; each call replaces the stored timestamp
     * with the current one.
     */
    public void logWithDelta(String message) {
        if (shouldLog) {
            long currentTime = System.nanoTime();
            long diff = currentTime - previousTime;
            if (previousTime != -1) {
                long diffInMilis = diff / 1000000;
            }
            previousTime = currentTime;
        }
    }

    public static void log(String message) {
    }

    public void resetTimer() {
        previousTime = -1;
    }

    public void startPerformanceLog() {
        shouldLog = true;
    }

    public void stopPerformanceLog() {
        shouldLog = false;
        // The timer is reset on stop so a later start does not measure across the pause.
        resetTimer();
    }
}
