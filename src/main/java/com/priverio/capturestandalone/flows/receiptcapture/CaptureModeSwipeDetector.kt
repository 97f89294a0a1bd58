/*
 * Turns fling gestures into capture-mode tab changes, depending on orientation. In landscape only
 * vertical flings change tabs, and in portrait only horizontal ones do; other directions do
 * nothing.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.content.Context
import com.priverio.capturestandalone.util.selectNextTabIfPossible
import com.priverio.capturestandalone.util.selectPreviousTabIfPossible
import com.priverio.capturestandalone.views.CentringTabLayout
import com.priverio.capturestandalone.views.SwipeDetector
import com.priverio.capturestandalone.views.SwipeDetector.FlingDirection

class CaptureModeSwipeDetector(private val isLandscape: Boolean, private val layout: CentringTabLayout, context: Context) : SwipeDetector(context) {

    override fun onFling(direction: FlingDirection) {
        when (direction) {
            // Up moves to the previous tab and down to the next.
            FlingDirection.UP -> if (isLandscape) layout.selectPreviousTabIfPossible()
            FlingDirection.DOWN -> if (isLandscape) layout.selectNextTabIfPossible()
            // Right moves to the previous tab and left to the next, so the strip follows the
            // finger.
            FlingDirection.RIGHT -> if (!isLandscape) layout.selectPreviousTabIfPossible()
            FlingDirection.LEFT -> if (!isLandscape) layout.selectNextTabIfPossible()
            else -> Unit
        }
    }
}
