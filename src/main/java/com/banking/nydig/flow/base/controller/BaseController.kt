package com.banking.nydig.flow.base.controller

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils

/** The base of the crypto flows' screens: each step is an activity that can show the flow's error. */
abstract class BaseController : AppCompatActivity() {
    /** Tells the user the step failed; leaving the message leaves the step. */
    open fun showErrorView() {
        AlertDialog.Builder(this)
            .setMessage(Utils.getString(R.string.AlertMessage_BackendServerError))
            .setPositiveButton(Utils.getString(R.string.AlertButton_OK)) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }
}
