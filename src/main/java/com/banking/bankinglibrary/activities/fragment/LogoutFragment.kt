package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.widget.Button
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BankingBaseFragment

/**
 * The screen's part in its action bar: Back (DispatchingClickListener kind 3) goes back, the Log out button
 * (ViewClickDispatcher kind 3) logs the user out.
 */
class LogoutFragment : BankingBaseFragment() {
    lateinit var logoutButton: Button
    lateinit var backButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backButton = activityController().addActionBarButton(R.string.Back, DispatchingClickListener(this, 3))
        logoutButton = activityController().addActionBarButton(R.string.logout, ViewClickDispatcher(this, 3))
    }

    fun logout() {
        activityController().logout()
    }
}
