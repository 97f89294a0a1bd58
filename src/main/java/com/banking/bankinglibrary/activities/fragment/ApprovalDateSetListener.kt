package com.banking.bankinglibrary.activities.fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Locale

/** Writes the date picked for an approval into its detail screen's date field, as MM/dd/yyyy. */
class ApprovalDateSetListener(private val fragment: ApprovalDetailFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        fragment.dateTxtView.text = String.format(Locale.ENGLISH, "%02d/%02d/%04d", month + 1, dayOfMonth, year)
    }
}
