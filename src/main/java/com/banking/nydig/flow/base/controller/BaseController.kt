package com.banking.nydig.flow.base.controller

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils

/** The base of the crypto flows' screens: each step is an activity that can show the flow's error. */
abstract class BaseController : AppCompatActivity() {
    /** Tells the user the step failed, with [message] when the back end gave one; leaving the message leaves the step. */
    open fun showErrorView(message: String = Utils.getString(R.string.AlertMessage_BackendServerError)) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(Utils.getString(R.string.AlertButton_OK)) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }
}
