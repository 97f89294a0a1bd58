/*
 * Returns the hosting activity's ViewModelStore on each call; requireActivity throws if the
 * fragment is not attached to an activity.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
