package com.banking.bankinglibrary.activities.fragment

import com.banking.bankinglibrary.controller.BankingBaseFragment

/** The account screen: its TIN row opens the TIN choice; its action bar button logs out. */
class AccountFragment : BankingBaseFragment() {
    fun logout() {
        activityController().logout()
    }
}
