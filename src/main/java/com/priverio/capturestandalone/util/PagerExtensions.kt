package com.priverio.capturestandalone.util

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/**
 * Registers a callback that passes each selected page's position to [action]. The callback is returned so the caller
 * can unregister it.
 */
fun ViewPager2.onPageSelected(action: (Int) -> Unit): ViewPager2.OnPageChangeCallback =
    object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = action(position)
    }.also { registerOnPageChangeCallback(it) }

/** Selects the tab after the selected one; on the last tab nothing changes. */
fun TabLayout.selectNextTabIfPossible() {
    getTabAt(selectedTabPosition + 1)?.select()
}

/** Selects the tab before the selected one; on the first tab nothing changes. */
fun TabLayout.selectPreviousTabIfPossible() {
    getTabAt(selectedTabPosition - 1)?.select()
}

/** Selects the first tab carrying [tag]; without such a tab nothing changes. */
fun TabLayout.selectTabByTag(tag: Any) {
    (0 until tabCount).mapNotNull(::getTabAt).firstOrNull { it.tag == tag }?.select()
}
