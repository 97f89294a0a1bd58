package com.banking.bankinglibrary.activities.fragment

import android.view.View

/** The mobile-cash welcome's clicks, by kind: 4, Next: the eligible accounts are loaded. */
class WelcomeClickListener(private val fragment: MobileCashWelcomeFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            4 -> fragment.viewModel.loadEligibleAccounts()
        }
    }
}
