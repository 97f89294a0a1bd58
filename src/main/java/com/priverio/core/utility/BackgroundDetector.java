package com.priverio.core.utility;

/**
 * Tells whether the app is in the background.
 */
public interface BackgroundDetector {

    boolean isInBackground();
}
