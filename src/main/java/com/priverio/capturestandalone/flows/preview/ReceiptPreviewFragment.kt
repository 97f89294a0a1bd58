/*
 * Shows the captured receipt pages in a swipeable pager with tabs, and passes retake, discard,
 * crop, add-page, continue and back actions to a host-activity Listener. The pager and the
 * activity-scoped view model's selectedTab follow each other both ways: a page swipe posts a new
 * tab index, and the selectedTab observer moves the pager, clamped to the page count. onCreateView
 * must set the binding before onViewCreated builds the adapter, positions the pager, registers the
 * page callback and then starts the observers. The page callback is unregistered whenever control
 * passes to the host for add-page, crop, a blur retake or leaving.
 */
package com.priverio.capturestandalone.flows.preview

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.databinding.SbPreviewFragmentReceiptPreviewBinding
import com.priverio.capturestandalone.models.CapturedReceiptData
import com.priverio.capturestandalone.util.BackHandler
import com.priverio.capturestandalone.util.onPageSelected
import com.priverio.capturestandalone.util.displayRotationInDegrees
import com.priverio.internal.baseui.alertdialog.showInternal
import com.priverio.internal.baseui.fragment.SbBaseFragment
import com.priverio.internal.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.internal.utils.extensions.postIfDifferent
import com.priverio.internal.utils.extensions.resetFullscreenOnDismiss
import com.priverio.internal.utils.extensions.setVisibility
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Implements BackHandler, so a back press goes to onBackRequested and opens the exit dialog.
 */
internal class ReceiptPreviewFragment : SbBaseFragment(), BackHandler {

    /**
     * Implemented by the host activity; if the host does not implement it, listener stays null and
     * every forwarded action does nothing.
     */
    internal interface Listener {
        fun onRetakeClicked(selectedReceipt: CapturedReceiptData)
        fun onDiscardClicked(selectedReceipt: CapturedReceiptData)
        fun onCropClicked(selectedReceipt: CapturedReceiptData)
        fun onContinueClickedFromPreview()
        fun onAddPageClicked()
        fun onBackFromPreview()
    }

    private var binding: SbPreviewFragmentReceiptPreviewBinding by clearBindingOnViewDestroyedProperty()
    /**
     * Scoped to the activity, so the selected tab and the receipt list outlive this fragment's
     * view.
     */
    private val viewModel by viewModels<ReceiptPreviewViewModel>(ownerProducer = { requireActivity() })

    /**
     * Both are assigned in onViewCreated and can only be used after it has run.
     */
    private lateinit var adapter: ReceiptPreviewAdapter
    private lateinit var pagerPageChangedCallback: ViewPager2.OnPageChangeCallback

    private var listener: Listener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that is not a Listener leaves the field null.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that later clicks or dialog buttons cannot reach a detached host.
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = SbPreviewFragmentReceiptPreviewBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title is announced again whenever the fragment comes back.
        binding.root.announceForAccessibility(getString(R.string.sb__preview_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Pager Setup
            pagerPageChangedCallback = previewPager.onPageSelected { viewModel.selectedTab.postIfDifferent(it) }

            // Button Presses
            nextTabButton.setOnClickListener {
                // The index can go past the last page; the selectedTab observer clamps it. With 3
                // pages and tab 2 selected, this posts 3 and the pager stays on 2.
                viewModel.selectedTab.postValue(getSelectedReceiptIndex() + 1)
            }
            previousTabButton.setOnClickListener {
                // From tab 0 this posts -1, which the observer clamps to 0.
                viewModel.selectedTab.postValue(getSelectedReceiptIndex() - 1)
            }
            addPageButton.setOnClickListener {
                // Once unregistered, the callback is registered again only when onViewCreated runs
                // again.
                previewPager.unregisterOnPageChangeCallback(pagerPageChangedCallback)
                listener?.onAddPageClicked()
            }
            retakeButton.setOnClickListener {
                // Nothing happens when the list is null or the stored index is outside it.
                getSelectedReceipt()?.also {
                    listener?.onRetakeClicked(it)
                }
            }
            discardButton.setOnClickListener {
                getSelectedReceipt()?.also {
                    listener?.onDiscardClicked(it)
                }
            }
            cropButton.setOnClickListener {
                previewPager.unregisterOnPageChangeCallback(pagerPageChangedCallback)
                getSelectedReceipt()?.also {
                    listener?.onCropClicked(it)
                }
            }
            continueButton.setOnClickListener {
                listener?.onContinueClickedFromPreview()
            }

            // The adapter gets its own copy of the current list; later lists arrive through
            // updateReceipts in the observer.
            val pages = viewModel.previewReceipts.value.orEmpty()
            adapter = ReceiptPreviewAdapter(ArrayList(pages), requireActivity().displayRotationInDegrees)
            previewPager.adapter = adapter
            // Tabs only mirror the pager; nothing to configure per tab
            TabLayoutMediator(tabs, previewPager) { _, _ -> }.attach()
            val selectedTabPosition = getSelectedReceiptIndex()
            // Placed without animation because this is the starting position, not a page change.
            previewPager.setCurrentItem(selectedTabPosition,  /*smoothScroll=*/false)
            previewPager.registerOnPageChangeCallback(pagerPageChangedCallback)
            // View model observers
            onSetupViewModels()
        }
    }

    private fun onSetupViewModels() {
        with(binding) {
            // LiveData gives a new observer its latest value right away, so the adapter is
            // refreshed as soon as observation starts.
            viewModel.previewReceipts.observe(viewLifecycleOwner) {
                if (it != null) {
                    adapter.updateReceipts(it)
                    // With 2 or more pages the discard button is shown and retake is hidden; with
                    // 0 or 1 page it is the other way round.
                    with(it.size > 1) {
                        discardButton.setVisibility(this)
                        retakeButton.setVisibility(!this)
                    }

                }
            }
            viewModel.selectedTab.observe(viewLifecycleOwner) {
                if (it != null) {
                    // Falls back to the first page when there are no pages to clamp into
                    with((0 until getNumReceiptImages()).takeUnless { range -> range.isEmpty() }
                        ?.let { range -> it.coerceIn(range) } ?: 0) {
                        previewPager.setCurrentItem(this, /*smoothScroll=*/true)
                    }
                }
            }
            viewModel.previousTabButtonEnabled.observe(viewLifecycleOwner, visibilityObserver(previousTabButton))
            viewModel.nextTabButtonEnabled.observe(viewLifecycleOwner, visibilityObserver(nextTabButton))
            viewModel.tabBarEnabled.observe(viewLifecycleOwner, visibilityObserver(tabBar))
            viewModel.canAddPage.observe(viewLifecycleOwner, visibilityObserver(addPageButton))
            viewModel.canCrop.observe(viewLifecycleOwner, visibilityObserver(cropButton))
            // Swaps the continue label between moving to the next section and finishing.
            viewModel.isFirstPartOfLongReceipt.observe(viewLifecycleOwner) {
                if (it != null) {
                    continueButton.setText(if (it) R.string.sb__preview_button_nextsection else R.string.sb__preview_button_done)
                }
            }
            viewModel.blurryReceiptDetected.observe(viewLifecycleOwner) {
                // Only true opens the dialog. A recreated view receives the latest value again, so
                // a true that is still stored opens it again.
                if (it == true) {
                    createAndShowBlurDialog()
                }
            }
        }
    }

    /**
     * Always returns false; leaving happens only through the dialog's positive button.
     */
    override fun onBackRequested(): Boolean {
        createAndShowExitDialog()
        return false
    }

    private fun createAndShowBlurDialog() {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.sb__preview_blur_dialog_title)
            setMessage(R.string.sb__preview_blur_dialog_message)
            // Accepting the blur warning retakes the selected page, the same way the retake button
            // does.
            setPositiveButton(R.string.sb__preview_blur_dialog_button_positive) { dialog, _ ->
                dialog.dismiss()
                binding.previewPager.unregisterOnPageChangeCallback(pagerPageChangedCallback)
                getSelectedReceipt()?.also {
                    listener?.onRetakeClicked(it)
                }
            }
            setNegativeButton(R.string.sb__preview_blur_dialog_button_negative) { dialog, _ ->
                dialog.dismiss()
            }
        }.resetFullscreenOnDismiss(requireActivity(), R.id.activityRoot).showInternal()
    }

    private fun createAndShowExitDialog() {
        MaterialAlertDialogBuilder(requireContext()).apply {
            // The plural form follows the page count, and a null list counts as one.
            setTitle(resources.getQuantityString(R.plurals.sb__preview_exit_dialog_title, getNumReceiptImages()))
            setMessage(resources.getQuantityString(R.plurals.sb__preview_exit_dialog_message, getNumReceiptImages()))
            setPositiveButton(R.string.sb__preview_exit_dialog_button_positive) { dialog, _ ->
                dialog.dismiss()
                binding.previewPager.unregisterOnPageChangeCallback(pagerPageChangedCallback)
                listener?.onBackFromPreview()
            }
            setNegativeButton(resources.getQuantityString(R.plurals.sb__preview_exit_dialog_button_negative, getNumReceiptImages())
            ) { dialog, _ ->
                dialog.dismiss()
            }
        }.resetFullscreenOnDismiss(requireActivity(), R.id.activityRoot).showInternal()
    }

    /**
     * Null values are ignored, so a view keeps its visibility until a real Boolean arrives.
     */
    private fun visibilityObserver(v: View): Observer<Boolean?> = Observer { it?.also { v.setVisibility(it) }}

    /**
     * Falls back to 1 when there is no list, which keeps the plural strings and the clamp range
     * non-empty.
     */
    private fun getNumReceiptImages() = viewModel.previewReceipts.value?.size ?: 1
    /**
     * getOrNull returns null rather than throwing for an index outside the list.
     */
    private fun getSelectedReceipt() = viewModel.previewReceipts.value?.getOrNull(getSelectedReceiptIndex())
    /**
     * With no tab posted yet, the first page counts as selected.
     */
    private fun getSelectedReceiptIndex() = viewModel.selectedTab.value ?: 0

    /**
     * Static forms of the click and dialog handlers that take the fragment as a parameter. As
     * members of the companion they can reach the fragment's private binding, listener and view
     * model, and their bodies repeat the handlers set up in onViewCreated and the dialogs.
     */
    companion object {
        /** The exit dialog's leave button (FragmentClickListener's last kind). */
        @JvmStatic
        fun onExitDialogLeaveClicked(fragment: ReceiptPreviewFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            // Same order as the exit dialog's positive button: dismiss, stop following page
            // changes, then tell the host.
            fragment.binding.previewPager.unregisterOnPageChangeCallback(fragment.pagerPageChangedCallback)
            fragment.listener?.onBackFromPreview()
        }

        /** The discard button's click, for the shared click classes (ActionClickListener kind 11). */
        @JvmStatic
        fun onDiscardClicked(fragment: ReceiptPreviewFragment, view: View) {
            // The view argument is not used; the selection comes from the view model.
            fragment.getSelectedReceipt()?.also { fragment.listener?.onDiscardClicked(it) }
        }

        /** The add-page button's click (WidgetClickListener kind 2). */
        @JvmStatic
        fun onAddPageClicked(binding: SbPreviewFragmentReceiptPreviewBinding, fragment: ReceiptPreviewFragment, view: View) {
            // Uses the binding passed in rather than fragment.binding, so the caller must pass the
            // binding for this fragment's current view.
            binding.previewPager.unregisterOnPageChangeCallback(fragment.pagerPageChangedCallback)
            fragment.listener?.onAddPageClicked()
        }

        /** The crop button's click (DispatchClickListener's last kind). */
        @JvmStatic
        fun onCropClicked(binding: SbPreviewFragmentReceiptPreviewBinding, fragment: ReceiptPreviewFragment, view: View) {
            binding.previewPager.unregisterOnPageChangeCallback(fragment.pagerPageChangedCallback)
            // The callback is unregistered even when no page is selected and the listener is never
            // called.
            fragment.getSelectedReceipt()?.also { fragment.listener?.onCropClicked(it) }
        }

        /** The retake button's click (ViewClickDispatcher). */
        @JvmStatic
        fun onRetakeClicked(fragment: ReceiptPreviewFragment, view: View?) {
            // Same null handling as the instance retake button.
            fragment.getSelectedReceipt()?.also { fragment.listener?.onRetakeClicked(it) }
        }

        /** The blurred picture dialog's retake button (FragmentDialogClickListener's last kind). */
        @JvmStatic
        fun onBlurredDialogRetakeClicked(fragment: ReceiptPreviewFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            // Matches the blur dialog's positive button in onSetupViewModels.
            fragment.binding.previewPager.unregisterOnPageChangeCallback(fragment.pagerPageChangedCallback)
            fragment.getSelectedReceipt()?.also { fragment.listener?.onRetakeClicked(it) }
        }

        /** The continue button's click (ClickActionDispatcher). */
        @JvmStatic
        fun onContinueClicked(fragment: ReceiptPreviewFragment, view: View) {
            // Needs no selected receipt; the host decides what comes next.
            fragment.listener?.onContinueClickedFromPreview()
        }

        /** The next-tab button's click (ActivityClickListener kind 7). */
        @JvmStatic
        fun onNextTabClicked(fragment: ReceiptPreviewFragment, view: View) {
            // Like the instance next-tab click, this can post one past the last page, and the
            // selectedTab observer clamps it.
            fragment.viewModel.selectedTab.postValue(fragment.getSelectedReceiptIndex() + 1)
        }
    }
}
