/*
 * Requests the transactions for one account and organization user and reports back through the
 * listener. A null response body is turned into a failure carrying an "Empty response" error, so
 * onGetCryptoTransactionsSuccess always receives a model.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.Command
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.banking.nydig.network.net.NydigAPICommand
import retrofit2.Call

/** Fetches the transactions of the crypto user's account. */
class GetCryptoTransactionsCommand(
    context: Context,
    val listener: GetCryptoTransactionsCommandListener,
    val accountId: String,
    val organizationUserId: String
) : NydigAPICommand<CryptoTransactionsResponseModel>(listener, context) {

    interface GetCryptoTransactionsCommandListener : Command.CommandListener {
        fun onGetCryptoTransactionsSuccess(transactions: CryptoTransactionsResponseModel)

        fun onGetCryptoTransactionsFailure(error: ErrorResponse)
    }

    override fun createCall(): Call<CryptoTransactionsResponseModel> =
        api.getCryptoTransactions(accountId, organizationUserId)

    override fun onSuccess(response: CryptoTransactionsResponseModel?) {
        // A successful call with no body is still reported as a failure, so listeners need only
        // one error path.
        if (response == null) {
            listener.onGetCryptoTransactionsFailure(ErrorResponse(0, "Empty response", ""))
        } else {
            listener.onGetCryptoTransactionsSuccess(response)
        }
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        // Server errors pass through to the listener unchanged.
        listener.onGetCryptoTransactionsFailure(errorResponse)
    }
}
