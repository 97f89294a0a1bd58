/*
 * Inflates the crypto transaction detail layout into this LinearLayout, looks up its views once
 * through Binding and HeaderBinding, and lets show fill them from a CryptoTransactionDetailModel.
 * The init block wires the two buttons right after the views are found, handing each listener this
 * view and a number.
 */
package transaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.launch.CurrencyFormatter
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ActionClickListener
import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener
import com.banking.core.ui.widgets.IconMessageView
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import java.math.BigDecimal

/**
 * One crypto transaction: its side (header), amount (info), quantity and status (details) and date (footer); buying
 * again and going to the wallets go to [actionListener].
 */
class TransactionDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Must be set before anything reads it; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionListener: ActionListener
    /**
     * With attachToRoot true, inflate adds the layout's views as children of this view and returns
     * this view, so Binding searches this view's own tree.
     */
    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.crypto_transaction_detail_view, this, true))

    /**
     * Runs after the binding initializer above because Kotlin initializes in declaration order, so
     * both buttons already exist here.
     */
    init {
        binding.buyAgainButton.setOnClickListener(DispatchingClickListener(this, 9))
        binding.walletsButton.setOnClickListener(ActionClickListener(this, 7))
    }

    fun show(transaction: CryptoTransactionDetailModel) {
        binding.headerLayout.headerText.text = transaction.side
        binding.infoLayout.text = CurrencyFormatter.formatCurrency(transaction.amount.toString())
        // Shows the quantity without exponent or trailing zeros: 0.0500 becomes "0.05", 1.0E-5
        // becomes "0.00001", and 100.0 becomes "100" rather than "1E+2".
        binding.detailsLayout.text = "${BigDecimal.valueOf(transaction.quantity).stripTrailingZeros().toPlainString()} BTC, ${transaction.status}"
        binding.footerLayout.text = transaction.created
    }

    class Binding(root: View) {
        /**
         * Each !! throws NullPointerException at construction if the layout lacks that id, so a
         * layout change fails at once rather than at show.
         */
        val errorMessageView: IconMessageView = root.findViewById(R.id.crypto_error_message_view)!!
        val headerLayout = HeaderBinding(root.findViewById(R.id.crypto_header_layout)!!)
        val infoLayout: TextView = root.findViewById(R.id.crypto_info_layout)!!
        val detailsLayout: TextView = root.findViewById(R.id.crypto_details_layout)!!
        val footerLayout: TextView = root.findViewById(R.id.crypto_footer_layout)!!
        val buyAgainButton: Button = root.findViewById(R.id.crypto_buy_again_button)!!
        val walletsButton: Button = root.findViewById(R.id.crypto_wallets_button)!!
    }

    class HeaderBinding(val root: View) {
        val headerText: TextView = root.findViewById(R.id.crypto_header_text)!!
    }

    interface ActionListener {
        fun buyAgain()

        fun goToWallets()
    }
}
