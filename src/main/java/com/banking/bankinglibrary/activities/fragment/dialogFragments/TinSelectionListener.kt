package com.banking.bankinglibrary.activities.fragment.dialogFragments

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount

/** Hears the TIN picked in the TIN bottom sheet. */
interface TinSelectionListener {
    fun onTinSelected(account: TINAccount)
}
