/*
 * Passes the configuration response straight to the listener, with success and failure on separate
 * callbacks and no check of the body.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.Command
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.net.NydigAPICommand
import retrofit2.Call

/** Fetches the crypto back end's "featureConfigs" configuration section. */
class GetNydigFeatureConfigurationCommand(context: Context, val listener: GetNydigFeatureConfigurationCommandListener) :
    NydigAPICommand<NydigResponseModel>(listener, context) {

    interface GetNydigFeatureConfigurationCommandListener : Command.CommandListener {
        fun onGetNydigFeatureConfigurationSuccess(responseModel: NydigResponseModel?)

        fun onGetNydigFeatureConfigurationFailure(errorResponse: ErrorResponse)
    }

    /**
     * The section name is a fixed string; the other configuration commands use the same endpoint
     * with their own section names.
     */
    override fun createCall(): Call<NydigResponseModel> = api.getCryptoCurrencyConfiguration("featureConfigs")

    override fun onSuccess(response: NydigResponseModel?) {
        // Unlike the transactions and user commands, this passes a null body on as null rather
        // than turning it into a failure, so the listener must accept null.
        listener.onGetNydigFeatureConfigurationSuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        listener.onGetNydigFeatureConfigurationFailure(errorResponse)
    }
}
