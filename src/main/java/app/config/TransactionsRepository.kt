/*
 * Receives the crypto transactions command's results and forwards each one, success or failure, to
 * the current listener.
 */
package app.config

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.commands.GetCryptoTransactionsCommand
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel

/** Hears the crypto transactions' answers and hands them to whoever listens now. */
interface TransactionsListener : GetCryptoTransactionsCommand.GetCryptoTransactionsCommandListener

class TransactionsRepository(val context: Context) : GetCryptoTransactionsCommand.GetCryptoTransactionsCommandListener {
    /**
     * Results that arrive while this is null are dropped, not kept for a later listener; replacing
     * it redirects only later results.
     */
    var listener: TransactionsListener? = null

    override fun onGetCryptoTransactionsSuccess(transactions: CryptoTransactionsResponseModel) {
        listener?.onGetCryptoTransactionsSuccess(transactions)
    }

    override fun onGetCryptoTransactionsFailure(error: ErrorResponse) {
        listener?.onGetCryptoTransactionsFailure(error)
    }
}
