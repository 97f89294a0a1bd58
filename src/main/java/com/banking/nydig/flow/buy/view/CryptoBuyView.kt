/*
 * The buy step's view: an account line, its balance, an amount field and two buttons, inflated
 * into this view at construction. The primary button goes through ActivityClickListener kind 5 and
 * the secondary through NavigationClickListener kind 6. CryptoBuyController sets listener and
 * wraps the amount field in an AmountTextWatcher.
 */
package com.banking.nydig.flow.buy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ActivityClickListener
import com.banking.bankinglibrary.activities.NavigationClickListener

/** The crypto buy step's view; its primary and secondary actions go to [listener], its controller. */
class CryptoBuyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Set by the controller right after construction; being lateinit, a read before then throws.
     */
    lateinit var listener: Listener
    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.crypto_buy_view, this, true))

    init {
        // The click listeners are attached in init, before listener is set, so they must not read
        // it until a click comes.
        binding.primaryButton.setOnClickListener(ActivityClickListener(this, 5))
        binding.secondaryButton.setOnClickListener(NavigationClickListener(this, 6))
    }

    /**
     * Each part is looked up once; a layout without one of these ids fails at construction.
     */
    class Binding(root: View) {
        val accountText: TextView = root.findViewById(R.id.crypto_account_text)!!
        val balanceText: TextView = root.findViewById(R.id.crypto_account_balance_text)!!
        val amountField: EditText = root.findViewById(R.id.crypto_amount_field)!!
        val primaryButton: Button = root.findViewById(R.id.crypto_primary_button)!!
        val secondaryButton: Button = root.findViewById(R.id.crypto_secondary_button)!!
    }

    interface Listener {
        fun onPrimaryAction()

        fun onSecondaryAction()
    }
}
