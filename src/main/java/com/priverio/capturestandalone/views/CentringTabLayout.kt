/*
 * Pads the tab strip of a material TabLayout after any layout pass that changes its bounds. Each
 * side gets half the layout's width minus half of that end's tab width, so the first or last tab
 * can be scrolled to the centre.
 */
package com.priverio.capturestandalone.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayout

class CentringTabLayout : TabLayout {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            val childAt = getChildAt(0)
            val firstTab =
                if (childAt is ViewGroup) childAt.getChildAt(0) else null

            var lastTab = if (childAt is ViewGroup) {
                // An empty strip gives index -1, for which getChildAt returns null, so no padding
                // is applied.
                val childCount = childAt.childCount
                childAt.getChildAt(childCount - 1)
            } else {
                null
            }

            if (firstTab != null && lastTab != null) {

                // Pad the tab strip so that the first and last tabs can be scrolled to the centre
                val left = this.width / 2 - firstTab.width / 2

                val right: Int = getWidth() / 2 - lastTab.width / 2

                // Relative padding puts left at the start and right at the end; e.g. width 1080
                // with a 200-wide first tab gives a start padding of 540 - 100 = 440.
                ViewCompat.setPaddingRelative(childAt, left, 0, right, 0)
            }
        }
    }
}
