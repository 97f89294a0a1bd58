/*
 * Requests the tradeWidget section and hands on only its tradeWidgetConfigs part, with failures
 * forwarded as they come.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.Command
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.network.net.NydigAPICommand
import retrofit2.Call

/** Fetches the crypto back end's "tradeWidget" configuration section. */
class GetTradeWidgetConfigurationCommand(context: Context, val listener: GetTradeWidgetConfigurationCommandListener) :
    NydigAPICommand<NydigResponseModel>(listener, context) {

    interface GetTradeWidgetConfigurationCommandListener : Command.CommandListener {
        fun onGetTradeWidgetConfigurationSuccess(responseModel: TradingWidgetModel?)

        fun onGetTradeWidgetConfigurationFailure(errorResponse: ErrorResponse)
    }

    override fun createCall(): Call<NydigResponseModel> = api.getCryptoCurrencyConfiguration("tradeWidget")

    override fun onSuccess(response: NydigResponseModel?) {
        // The safe call yields null both when the body is missing and when it carries no trade
        // widget part. The model goes on as received, without the placeholder-filling copy that
        // TradingWidgetModel offers.
        listener.onGetTradeWidgetConfigurationSuccess(response?.tradeWidgetConfigs)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        // Failures carry the server's error unchanged.
        listener.onGetTradeWidgetConfigurationFailure(errorResponse)
    }
}
