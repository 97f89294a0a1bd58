/*
 * Shows a DatePickerDialog set up from the fragment's arguments. A chosen date goes to
 * dateSetListener unless it falls on a weekend the arguments disallow. The fragment is its own
 * OnDateSetListener, so every pick passes through onDateSet first. The arguments bundle must be
 * present, but a missing INITIAL_DATE_KEY simply opens on today.
 */
package com.banking.bankinglibrary.components

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date

/**
 * A date picker between the arguments' MIN_DATE_KEY and MAX_DATE_KEY (millis), opened on INITIAL_DATE_KEY; unless
 * ALLOW_WEEK_END_KEY, a weekend date is refused with WEEK_END_ERROR_MSG_KEY. The chosen date goes to [dateSetListener].
 */
class DatePickerDialogFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    var dateSetListener: DatePickerDialog.OnDateSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val calendar = Calendar.getInstance()
        (args.getSerializable("INITIAL_DATE_KEY") as Date?)?.let { calendar.time = it }
        val dialog = DatePickerDialog(requireContext(), this, calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Each bound is set only when its key is present, so an absent key leaves that side
        // unbounded.
        if (args.containsKey("MIN_DATE_KEY")) dialog.datePicker.minDate = args.getLong("MIN_DATE_KEY")
        if (args.containsKey("MAX_DATE_KEY")) dialog.datePicker.maxDate = args.getLong("MAX_DATE_KEY")
        return dialog
    }

    override fun onDateSet(view: android.widget.DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        // The picker's month is zero-based, as Calendar expects, so it is passed on unchanged.
        calendar.set(year, month, dayOfMonth)
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        // A missing ALLOW_WEEK_END_KEY reads as false, so weekends are refused by default. A
        // refused date is dropped: the toast shows, the dialog's pick is not forwarded and the
        // listener hears nothing.
        if (!requireArguments().getBoolean("ALLOW_WEEK_END_KEY") && (day == Calendar.SATURDAY || day == Calendar.SUNDAY)) {
            Toast.makeText(requireContext(), requireArguments().getString("WEEK_END_ERROR_MSG_KEY"), Toast.LENGTH_LONG).show()
            return
        }
        dateSetListener?.onDateSet(view, year, month, dayOfMonth)
    }
}
