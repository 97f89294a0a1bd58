/*
 * Hosts a swipeable, full-screen series of capture tips passed in the launch Intent, with one
 * CaptureTipFragment per page. onCreate fills captureTips, which isLastPage and nextPage read, and
 * it wires the pager, the tab indicator and the two buttons. The continue button advances one page
 * and, on the last page, is relabelled as a close action. Both tab setup and page changes go
 * through updateNextButton, which keeps that label in step with the current page.
 */
package com.priverio.capturestandalone.flows.tooltips

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.databinding.SbTipsActivityTipsBinding
import com.priverio.capturestandalone.models.CaptureTipData
import com.priverio.capturestandalone.util.onPageSelected
import com.priverio.internal.baseui.activity.SbBaseActivity
import com.priverio.internal.utils.extensions.setViewFullScreen
import com.google.android.material.tabs.TabLayoutMediator

class CaptureTipsActivity : SbBaseActivity() {

    private var adapter: CaptureTipsAdapter? = null
    private lateinit var pagerPageChangedCallback: ViewPager2.OnPageChangeCallback

    private lateinit var binding: SbTipsActivityTipsBinding
    private lateinit var captureTips: ArrayList<CaptureTipData>

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SbTipsActivityTipsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        // Launching without the extra is an error, but an empty list is accepted and makes the
        // first page count as the last.
        captureTips = intent?.getParcelableArrayListExtra(CAPTURE_TIPS_DATA_EXTRA)
            ?: throw IllegalArgumentException("Capture Tips cannot be null. Use $CAPTURE_TIPS_DATA_EXTRA to pass them in.")

        adapter = CaptureTipsAdapter(this, captureTips).also {
            binding.tipsViewPager.adapter = it
        }

        // The mediator's per-tab callback only refreshes the button label, which gives the label
        // its first value when the tabs are built; the tabs themselves get no text.
        TabLayoutMediator(
            binding.tipsIndicator,
            binding.tipsViewPager
        ) { _, _ -> updateNextButton() }.attach()

        // The callback is kept in a field so onDestroy can unregister the same instance.
        pagerPageChangedCallback = binding.tipsViewPager.onPageSelected {
            updateNextButton()
        }
        binding.closeButton.setOnClickListener(::onCloseClicked)
        binding.continueButton.setOnClickListener(::onContinueClicked)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * With three tips, pages 0 and 1 advance to the next page and page 2 finishes the activity.
     */
    private fun onContinueClicked(view: View) {
        if (isLastPage()) {
            finish()
        } else {
            nextPage()
        }
    }

    private fun updateNextButton() {
        val textRes = if (isLastPage())
            R.string.sb__tips_button_final_close
        else
            R.string.sb__tips_button_next
        binding.continueButton.setText(textRes)
    }

    private fun isLastPage(): Boolean {
        // Example: with 3 tips and currentItem 2, 3 >= 3 gives true; with no tips, 1 >= 0 is also
        // true.
        return binding.tipsViewPager.currentItem + 1 >= captureTips.size
    }

    private fun nextPage() {
        // This guard keeps setCurrentItem within the adapter's range even if nextPage is called on
        // the last page.
        if (binding.tipsViewPager.currentItem + 1 < captureTips.size) {
            binding.tipsViewPager.setCurrentItem(
                binding.tipsViewPager.currentItem + 1
            )
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        binding.tipsViewPager.unregisterOnPageChangeCallback(pagerPageChangedCallback)
    }

    public override fun onResume() {
        super.onResume()
        // Full-screen mode and the hidden action bar are set again each time the activity returns
        // to the foreground, not only in onCreate.
        setViewFullScreen(binding.root)
        supportActionBar?.hide()
    }

    companion object {
        /**
         * This is the Intent extra key for the ArrayList of CaptureTipData the caller must supply;
         * onCreate reads it with getParcelableArrayListExtra.
         */
        const val CAPTURE_TIPS_DATA_EXTRA = "CAPTURE_TIPS_DATA_EXTRA"

        /** The close button's click, for the shared click classes (ActivityClickListener's last kind). */
        @JvmStatic
        fun onCloseClicked(activity: CaptureTipsActivity, view: View) = activity.onCloseClicked(view)
    }
}
