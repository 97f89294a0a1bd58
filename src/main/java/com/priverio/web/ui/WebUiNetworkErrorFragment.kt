/*
 * Shows the network-error layout and forwards its two buttons to the hosting context, but only
 * when that context implements Listener. The listener is picked up on attach and dropped on
 * detach. The buttons' click objects call back into the static companion methods, which do nothing
 * while no listener is set.
 */
package com.priverio.web.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.banking.bankinglibrary.activities.fragment.ActionClickListener
import com.banking.bankinglibrary.activities.fragment.ViewClickDispatcher
import com.priverio.internal.baseui.fragment.SbBaseFragment
import com.priverio.internal.utils.extensions.clearBindingOnViewDestroyedProperty
import com.priverio.web.databinding.FragmentWebUiNetworkErrorBinding

/** Tells the user the web UI could not be loaded; retry or OK go to the [Listener] the hosting context implements. */
class WebUiNetworkErrorFragment : SbBaseFragment() {

    private var binding: FragmentWebUiNetworkErrorBinding
        by clearBindingOnViewDestroyedProperty()

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that does not implement Listener leaves the listener null, and both buttons
        // then do nothing.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference on detach keeps the fragment from holding on to the old context.
        listener = null
    }

    /**
     * The view is inflated without attaching it, because the fragment manager adds the returned
     * root to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) =
        FragmentWebUiNetworkErrorBinding
            .inflate(inflater, container, false)
            .also { binding = it }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.networkErrorOkay.setOnClickListener(ViewClickDispatcher(this, 11))
        binding.networkErrorRetry.setOnClickListener(ActionClickListener(this, 12))
    }

    interface Listener {
        fun onNetworkErrorDismissed()
        fun onNetworkErrorRetry()
    }

    companion object {
        /** The OK button's click, for the shared click classes (ViewClickDispatcher kind 11). */
        @JvmStatic
        fun onOkClicked(fragment: WebUiNetworkErrorFragment, view: View) {
            fragment.listener?.onNetworkErrorDismissed()
        }

        /** The retry button's click (ActionClickListener kind 12). */
        @JvmStatic
        fun onRetryClicked(fragment: WebUiNetworkErrorFragment, view: View) {
            fragment.listener?.onNetworkErrorRetry()
        }
    }
}
