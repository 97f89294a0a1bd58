/*
 * Hands the registrationWidget section's response to the listener as it arrives, with success and
 * failure on separate callbacks.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.Command
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.net.NydigAPICommand
import retrofit2.Call

/** Fetches the crypto back end's "registrationWidget" configuration section. */
class GetRegistrationWidgetConfigurationCommand(context: Context, val listener: GetRegistrationWidgetConfigurationCommandListener) :
    NydigAPICommand<NydigResponseModel>(listener, context) {

    interface GetRegistrationWidgetConfigurationCommandListener : Command.CommandListener {
        fun onGetRegistrationWidgetConfigurationSuccess(responseModel: NydigResponseModel?)

        fun onGetRegistrationWidgetConfigurationFailure(errorResponse: ErrorResponse)
    }

    /**
     * Uses the same configuration endpoint as the other section commands, selected by this fixed
     * name and without an account id.
     */
    override fun createCall(): Call<NydigResponseModel> = api.getCryptoCurrencyConfiguration("registrationWidget")

    override fun onSuccess(response: NydigResponseModel?) {
        // A missing body reaches the listener as a null success instead of as a failure.
        listener.onGetRegistrationWidgetConfigurationSuccess(response)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        listener.onGetRegistrationWidgetConfigurationFailure(errorResponse)
    }
}
