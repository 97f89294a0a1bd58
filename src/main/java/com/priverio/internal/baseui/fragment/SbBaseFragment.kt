package com.priverio.internal.baseui.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.priverio.internal.baseui.uieventlistener.UiEventListenerManager

/**
 * Base [Fragment] for use within the Sensibill UI SDK. Provides extra functionality, such as [UiEventListener]
 * support. Recommended that [SbBaseFragment] is used in place of [Fragment]!
 */
abstract class SbBaseFragment: Fragment() {

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners run after super, when the fragment's view already exists and can be styled.
        super.onViewCreated(view, savedInstanceState)

        // Subclasses must call super (see CallSuper) or no listener is notified.
        UiEventListenerManager.onFragmentViewCreated(this)
    }
}
