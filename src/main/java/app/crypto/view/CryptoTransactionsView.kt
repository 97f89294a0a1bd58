package app.crypto.view

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel

/** The crypto transactions screen, as its presenter shows things on it. */
interface CryptoTransactionsView {
    fun showTransactions(transactions: CryptoTransactionsResponseModel)

    fun showError(error: ErrorResponse)
}
