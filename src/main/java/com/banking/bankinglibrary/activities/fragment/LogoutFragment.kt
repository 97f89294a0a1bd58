package com.banking.bankinglibrary.activities.fragment

import com.banking.bankinglibrary.controller.BankingBaseFragment

/** The screen shown once the user has logged out; its back button returns to the screen before. */
class LogoutFragment : BankingBaseFragment() {
    fun logout() {
        activityController().logout()
    }
}
