/*
 * Feeds ViewPager2 one CaptureTipFragment per tip, building each page's fragment on demand from
 * the list entry at that position; the page count follows the list's size.
 */
package com.priverio.capturestandalone.flows.tooltips

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.priverio.capturestandalone.models.CaptureTipData

class CaptureTipsAdapter(
    fa: FragmentActivity,
    private val tips: ArrayList<CaptureTipData>
) : FragmentStateAdapter(fa) {

    override fun createFragment(position: Int): Fragment = CaptureTipFragment.newInstance(tips[position])

    override fun getItemCount() = tips.size

}
