/*
 * Fetches crypto transactions for the current crypto user and passes the outcome to a view, and
 * also opens a transaction's detail through the navigation handle. loadTransactions installs the
 * private listener on the repository before running GetCryptoTransactionsCommand, so success or
 * failure comes back through that listener.
 */
package app.crypto

import android.content.Context
import androidx.appcompat.widget.k_2
import app.config.TransactionsListener
import app.config.TransactionsRepository
import app.crypto.view.CryptoTransactionsView
import app.navigation.NavigationHandle
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.commands.GetCryptoTransactionsCommand
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel

class CryptoTransactionsPresenter : CryptoTransactionsContract {
    /**
     * Despite its name, this holds the view; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: CryptoTransactionsView
    lateinit var _router: NavigationHandle
    lateinit var transactionsRepository: TransactionsRepository

    override fun loadTransactions() {
        transactionsRepository.listener = transactionsListener
        // A null account list, an empty list or a null id makes the account id fall back to an
        // empty string, and the command still runs.
        val accountId = k_2.cryptoUser.accounts?.let { it.firstOrNull() }?.id ?: ""
        val organizationUserId = k_2.cryptoUser.id ?: ""
        GetCryptoTransactionsCommand(transactionsRepository.context, transactionsRepository, accountId, organizationUserId).execute()
    }

    override fun openTransaction(context: Context?, txId: String, animated:Boolean) {
        _router.openTransactionDetail(context, txId, animated)
    }

    private val transactionsListener = object : TransactionsListener {
        override fun onGetCryptoTransactionsSuccess(transactions: CryptoTransactionsResponseModel) {
            presenter.showTransactions(transactions)
        }

        override fun onGetCryptoTransactionsFailure(error: ErrorResponse) {
            presenter.showError(error)
        }
    }
}
