/*
 * Shows the camera-error screen and passes a close, from its button or from the static
 * onCloseClicked, to the host's onBackFromCameraError. The host is taken as the Listener in
 * onAttach and dropped in onDetach. A click while detached, or with a host that doesn't implement
 * Listener, does nothing.
 */
package com.priverio.capturestandalone.flows.cameraerror

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.databinding.SbCameraerrorFragmentCameraErrorBinding
import com.priverio.internal.baseui.fragment.SbBaseFragment
import com.priverio.internal.utils.extensions.clearBindingOnViewDestroyedProperty

/** Tells the user that no camera could be used, and reports the close through a [Listener]
 *  implemented by the hosting context. */
class CameraErrorFragment : SbBaseFragment() {

    /**
     * Set in onCreateView, then used by onViewCreated and onResume.
     */
    private var binding: SbCameraerrorFragmentCameraErrorBinding
        by clearBindingOnViewDestroyedProperty()

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) =
        SbCameraerrorFragmentCameraErrorBinding
            .inflate(inflater, container, false)
            .also { binding = it }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { listener?.onBackFromCameraError() }
    }

    override fun onResume() {
        super.onResume()
        // The title is announced on every resume, so a screen reader reads it both when the screen
        // first appears and when the user returns to it.
        binding.root.announceForAccessibility(getString(R.string.sb__cameraerror_title))
    }

    interface Listener {
        fun onBackFromCameraError()
    }

    companion object {
        /** The close button's click, for the shared click classes (ActionClickListener kind 10). */
        @JvmStatic
        fun onCloseClicked(fragment: CameraErrorFragment, view: View) {
            // Makes the same call as the button's listener and is null-safe when the host isn't a
            // Listener.
            fragment.listener?.onBackFromCameraError()
        }
    }
}
