/*
 * Formats the current time with a SimpleDateFormat and holds two public Date fields that start at
 * the moment the object is first initialized.
 */
package app.dialogs

import android.annotation.SuppressLint
import androidx.activity.n_2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object DateFormatter {
    var startDate: Date = Date()
    var endDate: Date = Date()

    // Formats the current time with the app's date pattern.
    @SuppressLint("SimpleDateFormat")
    fun formatNow(): String {
        // A new formatter is built on each call, so concurrent calls never share one instance.
        var formatter: DateFormat? = SimpleDateFormat(n_2.C0(3, n_2.B0().let { seed -> if (seed * 3 % seed == 0) "" else n_2.C0(60, "") }))
        val d: Date?
        if (Integer.parseInt("0") != 0) {
            formatter = null
            d = null
        } else {
            d = Date()
        }
        return formatter!!.format(d)
    }
}
