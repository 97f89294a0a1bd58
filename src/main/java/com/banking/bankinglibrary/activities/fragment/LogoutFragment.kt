package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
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
        val bar = (requireActivity() as AppCompatActivity).supportActionBar
        // Drawn in the bar's theme, so its text reads on the bar.
        val context = bar?.themedContext ?: requireContext()
        backButton = Button(context, null, android.R.attr.borderlessButtonStyle)
        backButton.setText(R.string.Back)
        backButton.setOnClickListener(DispatchingClickListener(this, 3))
        logoutButton = Button(context, null, android.R.attr.borderlessButtonStyle)
        logoutButton.setText(R.string.logout)
        logoutButton.setOnClickListener(ViewClickDispatcher(this, 3))
        val part = LinearLayout(context)
        part.addView(backButton)
        part.addView(logoutButton)
        bar?.apply {
            setCustomView(part, ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
            setDisplayShowCustomEnabled(true)
        }
    }

    fun logout() {
        activityController().logout()
    }
}
