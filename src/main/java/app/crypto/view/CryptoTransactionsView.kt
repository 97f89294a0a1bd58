package app.crypto.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.crypto.CryptoTransactionsContract
import app.launch.CurrencyFormatter
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel

/**
 * The crypto account's transactions, a row each (side, amount, date); a tapped row opens through [presenter]. The
 * answers may come on the network's thread: the rows are laid out on the view's.
 */
class CryptoTransactionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    lateinit var presenter: CryptoTransactionsContract

    init {
        orientation = VERTICAL
    }

    fun showTransactions(transactions: CryptoTransactionsResponseModel) {
        post {
            removeAllViews()
            transactions.transactions.orEmpty().forEach { transaction ->
                val row = TextView(context)
                row.text = "${transaction.side} ${CurrencyFormatter.formatCurrency(transaction.amount.toString())} ${transaction.created}"
                row.setOnClickListener { presenter.openTransaction(context, transaction.id, true) }
                addView(row)
            }
        }
    }

    fun showError(error: ErrorResponse) {
        post {
            removeAllViews()
            val row = TextView(context)
            row.text = Utils.getString(R.string.AlertMessage_BackendServerError)
            addView(row)
        }
    }
}
