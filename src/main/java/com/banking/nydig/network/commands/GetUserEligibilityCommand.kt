/*
 * Requests the userEligibility section and passes the whole response model to the listener.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.Command
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.net.NydigAPICommand
import retrofit2.Call

/** Fetches the crypto back end's "userEligibility" configuration section. */
class GetUserEligibilityCommand(context: Context, val listener: GetUserEligibilityCommandListener) :
    NydigAPICommand<NydigResponseModel>(listener, context) {

    interface GetUserEligibilityCommandListener : Command.CommandListener {
        fun onGetUserEligibilitySuccess(responseModel: NydigResponseModel?)

        fun onGetUserEligibilityFailure(errorResponse: ErrorResponse)
    }

    /**
     * Unlike userTradeConfigs, this section is requested without an account id.
     */
    override fun createCall(): Call<NydigResponseModel> = api.getCryptoCurrencyConfiguration("userEligibility")

    override fun onSuccess(response: NydigResponseModel?) {
        // The body may be null. It is forwarded as is, so the listener decides what a missing body
        // means.
        listener.onGetUserEligibilitySuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        listener.onGetUserEligibilityFailure(errorResponse)
    }
}
