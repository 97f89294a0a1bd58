/*
 * Supplies the hosting activity's default ViewModel factory on each call, so activity-scoped
 * ViewModels can be built from a fragment.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
