/*
 * Requests the signed-in customer's crypto user. A null body becomes a failure carrying an "Empty
 * response" error. Otherwise the user is stored before the listener is told, so listener code that
 * reads k_2.cryptoUser sees the new user.
 */
package com.banking.nydig.network.commands

import android.content.Context
import androidx.appcompat.widget.k_2
import com.banking.core.commands.Command
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoUserResponseModel
import com.banking.nydig.network.net.NydigAPICommand
import retrofit2.Call

/** Fetches the signed-in customer's crypto user and keeps it (k_2.cryptoUser) for the crypto screens. */
class GetCryptoUserCommand(context: Context, val listener: GetCryptoUserCommandListener) :
    NydigAPICommand<CryptoUserResponseModel>(listener, context) {

    interface GetCryptoUserCommandListener : Command.CommandListener {
        fun onGetCryptoUserSuccess(user: CryptoUserResponseModel)

        fun onGetCryptoUserFailure(errorResponse: ErrorResponse)
    }

    override fun createCall(): Call<CryptoUserResponseModel> = api.getCryptoCurrencyUser()

    override fun onSuccess(response: CryptoUserResponseModel?) {
        if (response == null) {
            listener.onGetCryptoUserFailure(ErrorResponse(0, "Empty response", ""))
        } else {
            // Only a non-null success writes here; a failure leaves whatever user was stored
            // before.
            k_2.cryptoUser = response
            listener.onGetCryptoUserSuccess(response)
        }
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        // CryptoTradeInteractor turns a 404 reported here into UserDoesNotExist.
        listener.onGetCryptoUserFailure(errorResponse)
    }
}
