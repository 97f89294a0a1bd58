package app.crypto

import android.content.Context
import androidx.appcompat.widget.k_2
import app.config.TransactionsRepository
import app.crypto.view.CryptoTransactionsView
import app.navigation.NavigationHandle
import com.banking.bankinglibrary.BankingHost
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.commands.GetCryptoUserCommand
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.banking.nydig.network.models.response.CryptoUserResponseModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CryptoTransactionsPresenterTest {
    private val shown = mutableListOf<String>()

    @Test
    fun transactionsOfTheCryptoUsersAccountAreShownAndOpened() {
        val server = BankingHost.startServer("demo" to "demo123")
        try {
            BankingHost.logIn("demo", "demo123")
            val context = RuntimeEnvironment.getApplication()
            val presenter = CryptoTransactionsPresenter()
            presenter.transactionsRepository = TransactionsRepository(context)
            presenter.presenter = object : CryptoTransactionsView {
                override fun showTransactions(transactions: CryptoTransactionsResponseModel) {
                    shown.add(transactions.transactions.joinToString { it.id + " " + it.side + " " + it.amount })
                }

                override fun showError(error: ErrorResponse) {
                    shown.add("error ${error.code}")
                }
            }
            presenter._router = object : NavigationHandle {
                override fun openTransactionDetail(context: Context?, txId: String, animated: Boolean) {
                    shown.add("open $txId")
                }
            }

            // Before the crypto user is fetched there is no account to ask for.
            k_2.cryptoUser = CryptoUserResponseModel()
            presenter.loadTransactions()
            BankingHost.runServices { shown.size == 1 }
            GetCryptoUserCommand(context, object : GetCryptoUserCommand.GetCryptoUserCommandListener {
                override fun onGetCryptoUserSuccess(user: CryptoUserResponseModel) {
                    presenter.loadTransactions()
                }

                override fun onGetCryptoUserFailure(errorResponse: ErrorResponse) {
                    shown.add("user ${errorResponse.code}")
                }
            }).execute()
            BankingHost.runServices { shown.size == 2 }
            presenter.openTransaction(context, "tx-2", true)
            assertEquals(listOf("error 404", "tx-1 BUY 250.0, tx-2 SELL 100.0", "open tx-2"), shown)
        } finally {
            BankingHost.stopServer(server)
        }
    }
}
