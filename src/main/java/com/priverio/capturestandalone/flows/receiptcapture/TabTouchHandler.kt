/*
 * Passes a tab-strip touch event to the swipe detector first, and to the scroll-blocking gesture
 * detector only if no swipe was detected.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat

internal class TabTouchHandler(
    private val swipeDetector: CaptureModeSwipeDetector,
    private val scrollBlocker: GestureDetectorCompat
) : (MotionEvent) -> Boolean {

    override fun invoke(event: MotionEvent): Boolean {
        val swipeDetected = swipeDetector.onTouchEvent(event)

        // Because || short-circuits, scrollBlocker never sees an event that was already detected
        // as a swipe.
        return swipeDetected || scrollBlocker.onTouchEvent(event)
    }
}
