package com.banking.nydig.flow.trade.interactor

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.config.ConfigResponseHandler
import app.config.TradeWidgetConfigurationListener
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.trade.models.CryptoCurrencyUserResponse
import com.banking.nydig.network.commands.GetCryptoUserCommand
import com.banking.nydig.network.commands.GetTradeWidgetConfigurationCommand
import com.banking.nydig.network.models.response.CryptoUserResponseModel

/** The trade screen's loads: the customer's crypto user (404: none yet), then the trade widget's configuration. */
class CryptoTradeInteractor(private val context: Context, private val tradeWidgetListener: TradeWidgetConfigurationListener) :
    GetCryptoUserCommand.GetCryptoUserCommandListener {
    val userResponse = MutableLiveData<CryptoCurrencyUserResponse>(CryptoCurrencyUserResponse.NotInitialized)

    fun loadUser() {
        GetCryptoUserCommand(context, this).execute()
    }

    fun loadData() {
        val handler = ConfigResponseHandler(context)
        handler.tradeWidgetListener = tradeWidgetListener
        GetTradeWidgetConfigurationCommand(context, handler).execute()
    }

    override fun onGetCryptoUserSuccess(user: CryptoUserResponseModel) {
        userResponse.postValue(if (user.id == null) CryptoCurrencyUserResponse.UserDoesNotExist else CryptoCurrencyUserResponse.Success(user))
    }

    override fun onGetCryptoUserFailure(errorResponse: ErrorResponse) {
        userResponse.postValue(if (errorResponse.code == 404) CryptoCurrencyUserResponse.UserDoesNotExist else CryptoCurrencyUserResponse.ServerError)
    }
}
