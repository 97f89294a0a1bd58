package com.banking.settings.accountpreferences.controllers

import android.view.View
import com.banking.bankinglibrary.controller.IFSActivityController

/** The base of the account-preferences screen: its content view and the screen's navigation. */
abstract class Hilt_AccountPreferencesController : IFSActivityController() {
    /** The screen's content, set by setContentLayout. */
    val contentLayout: View
        get() = content!!
    private var content: View? = null

    fun setContentLayout(view: View) {
        setContentView(view)
        content = view
    }

    /** The screen has no header of its own: the title bar is shown or hidden. */
    fun setHeaderVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) supportActionBar?.show() else supportActionBar?.hide()
    }

    /** A navigation section was chosen from the screen: the screen is done. */
    open fun onNavigationResult(sectionId: Int) {
        if (!isFinishing) finish()
    }

    /** Back was asked for from the screen's own navigation. */
    open fun onBackNavigation() {
        if (!isFinishing) finish()
    }
}
