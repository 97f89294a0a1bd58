/*
 * Builds the overlay in code: a full-size background of black at alpha 153 of 255, under an empty
 * FrameLayout that callers fill through overlayView. Taps on the background go to
 * DispatchingClickListener with kind 1.
 */
package com.banking.bankinglibrary.activities.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.banking.bankinglibrary.controller.BankingBaseFragment

/** An overlay over the screen on a dimmed background; a tap on the background closes it where it may be closed. */
class OverlayFragment : BankingBaseFragment() {
    var isOverlayDismissible = true
    lateinit var overlayView: View
    lateinit var overlayBackground: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        overlayBackground = View(context)
        overlayBackground.setBackgroundColor(Color.argb(153, 0, 0, 0))
        overlayBackground.setOnClickListener(DispatchingClickListener(this, 1))
        overlayView = FrameLayout(context)
        return FrameLayout(context).apply {
            addView(overlayBackground, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // Added second, so overlayView draws above the background and receives touches on its
            // own area before the background does.
            addView(overlayView)
        }
    }
}
