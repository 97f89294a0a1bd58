package com.banking.nydig.flow.buy.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.launch.CurrencyFormatter

/**
 * Keeps [amountField] a dollar amount typed from the cents up ("1", "12", "125" read $0.01, $0.12, $1.25)
 * and tells whether it is over the funding account's [availableBalance].
 */
class AmountTextWatcher(val amountField: EditText) : TextWatcher {
    var availableBalance = 0.0

    init {
        amountField.addTextChangedListener(this)
    }

    /** The amount typed, in dollars. */
    val amount: Double
        get() = amountField.text.toString().filter(Char::isDigit).ifEmpty { "0" }.toBigDecimal().movePointLeft(2).toDouble()

    val exceedsBalance: Boolean
        get() = amount > availableBalance

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val formatted = CurrencyFormatter.formatCurrency(amount.toString())
        if (s.toString() != formatted) {
            amountField.setText(formatted)
            amountField.setSelection(formatted.length)
        }
    }
}
