/*
 * Shows one capture tip page: an icon, a title and a description taken from a CaptureTipData that
 * must arrive in the fragment's arguments. newInstance packs the data into the arguments Bundle,
 * and onViewCreated reads it back. A fragment built any other way throws when its view is created.
 * When the tip names an icon fill, the icon is combined with that fill before display; otherwise
 * the plain icon drawable is shown.
 */
package com.priverio.capturestandalone.flows.tooltips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import com.priverio.capturestandalone.databinding.SbTipsFragmentTipBinding
import com.priverio.capturestandalone.models.CaptureTipData
import com.priverio.internal.baseui.fragment.SbBaseFragment
import com.priverio.internal.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.internal.utils.extensions.overlay
import androidx.core.content.ContextCompat

class CaptureTipFragment : SbBaseFragment() {

    private var binding: SbTipsFragmentTipBinding by clearBindingOnViewDestroyedProperty()

    private lateinit var captureTip: CaptureTipData

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SbTipsFragmentTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tip is read from the arguments rather than passed to a constructor, so a fragment
        // recreated by the system gets the same tip from its preserved arguments.
        captureTip = arguments?.getParcelable<CaptureTipData>(CAPTURE_TIP_DATA_EXTRA)
            ?: throw IllegalArgumentException("Capture Tip cannot be null. Use $CAPTURE_TIP_DATA_EXTRA to pass it in.")

        val tipIcon = ContextCompat.getDrawable(
            requireContext(),
            captureTip.tipIcon
        )

        // setImageBitmap returns Unit, so the let block always yields a non-null value and the
        // elvis fallback runs only when iconFill is null. If the icon drawable itself fails to
        // load, composedIcon is null and the image view is cleared instead.
        captureTip.iconFill?.let { fillRes ->
            val fillDrawable = ContextCompat.getDrawable(
                requireContext(),
                fillRes
            ) ?: throw IllegalStateException(
                "Unable to load provided iconFill's fillDrawable"
            )

            // Render the icon to a bitmap and draw the fill drawable over it
            val composedIcon = tipIcon?.let {
                overlay(
                    it.toBitmap(),
                    fillDrawable
                )
            }

            binding.tipIcon.setImageBitmap(composedIcon)
        } ?: binding.tipIcon.setImageDrawable(tipIcon)

        // tipTitle and tipDescription are string resource ids, turned into text with getString
        // before being set.
        binding.tipTitle.setText(getString(captureTip.tipTitle))
        binding.tipDescription.setText(getString(captureTip.tipDescription))
    }

    internal companion object {

        private const val CAPTURE_TIP_DATA_EXTRA = "CAPTURE_TIP_DATA_EXTRA"

        internal fun newInstance(tipData: CaptureTipData): CaptureTipFragment {
            return CaptureTipFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CAPTURE_TIP_DATA_EXTRA, tipData)
                }
            }
        }
    }
}
