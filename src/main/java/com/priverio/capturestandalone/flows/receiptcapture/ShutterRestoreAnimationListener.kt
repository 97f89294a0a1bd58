/*
 * Hides the given view once its animation ends; start and repeat events are ignored.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.view.View
import android.view.animation.Animation
import com.priverio.internal.utils.extensions.setVisibility

class ShutterRestoreAnimationListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // The view stays visible for the whole animation and is hidden only after it finishes.
        view.setVisibility(false)
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
