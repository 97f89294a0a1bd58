/*
 * Requests the userTradeConfigs section for one account and hands on only its userTradeConfigs
 * part.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.Command
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import com.banking.nydig.network.net.NydigAPICommand
import retrofit2.Call

/** Fetches the crypto back end's "userTradeConfigs" configuration section. */
class GetUserTradeConfigsCommand(context: Context, val listener: GetUserTradeConfigsCommandListener, val accountId: String) :
    NydigAPICommand<NydigResponseModel>(listener, context) {

    interface GetUserTradeConfigsCommandListener : Command.CommandListener {
        fun onGetUserTradeConfigsCommandSuccess(userTradeConfigsModel: UserTradeConfigsModel?)

        fun onGetUserTradeConfigsCommandFailure(errorResponse: ErrorResponse)
    }

    /**
     * The account id goes as the second argument, so each account needs its own request.
     */
    override fun createCall(): Call<NydigResponseModel> = api.getCryptoCurrencyConfiguration("userTradeConfigs", accountId)

    override fun onSuccess(response: NydigResponseModel?) {
        // Null when the body is missing or has no userTradeConfigs part; either case reaches the
        // listener as a success with null.
        listener.onGetUserTradeConfigsCommandSuccess(response?.userTradeConfigs)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        listener.onGetUserTradeConfigsCommandFailure(errorResponse)
    }
}
