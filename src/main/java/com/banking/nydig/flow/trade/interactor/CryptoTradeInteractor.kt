/*
 * Runs two independent load chains. loadUser fetches the feature configuration and fetches the
 * crypto user only after that succeeds. Every outcome of that chain ends as one
 * CryptoCurrencyUserResponse posted to userResponse. loadData fetches the trade widget
 * configuration and reports to the listener given at construction, not through userResponse.
 */
package com.banking.nydig.flow.trade.interactor

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.config.ConfigResponseHandler
import app.config.FeatureConfigurationListener
import app.config.TradeWidgetConfigurationListener
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.trade.models.CryptoCurrencyUserResponse
import com.banking.nydig.network.commands.GetCryptoUserCommand
import com.banking.nydig.network.commands.GetNydigFeatureConfigurationCommand
import com.banking.nydig.network.commands.GetTradeWidgetConfigurationCommand
import com.banking.nydig.network.models.response.CryptoUserResponseModel

/**
 * The trade screen's loads: the institution's feature settings (which fill the crypto texts), the customer's crypto
 * user (404: none yet), then the trade widget's configuration.
 */
class CryptoTradeInteractor(private val context: Context, private val tradeWidgetListener: TradeWidgetConfigurationListener) :
    GetCryptoUserCommand.GetCryptoUserCommandListener, FeatureConfigurationListener {
    /**
     * Starts as NotInitialized so observers can tell that nothing has arrived yet. postValue hands
     * each result to the main thread; if several posts land before it runs, only the last is
     * delivered.
     */
    val userResponse = MutableLiveData<CryptoCurrencyUserResponse>(CryptoCurrencyUserResponse.NotInitialized)

    fun loadUser() {
        val handler = ConfigResponseHandler(context)
        handler.featureConfigListener = this
        GetNydigFeatureConfigurationCommand(context, handler).execute()
    }

    override fun onFeatureConfigurationLoaded() {
        GetCryptoUserCommand(context, this).execute()
    }

    /**
     * A failed configuration load ends the chain: the user is never requested and observers get
     * ServerError.
     */
    override fun onFeatureConfigurationFailed(errorResponse: ErrorResponse) {
        userResponse.postValue(CryptoCurrencyUserResponse.ServerError)
    }

    fun loadData() {
        val handler = ConfigResponseHandler(context)
        handler.tradeWidgetListener = tradeWidgetListener
        GetTradeWidgetConfigurationCommand(context, handler).execute()
    }

    override fun onGetCryptoUserSuccess(user: CryptoUserResponseModel) {
        // A user returned with a null id counts as not existing, the same outcome as a 404.
        userResponse.postValue(if (user.id == null) CryptoCurrencyUserResponse.UserDoesNotExist else CryptoCurrencyUserResponse.Success(user))
    }

    override fun onGetCryptoUserFailure(errorResponse: ErrorResponse) {
        // For example, code 404 maps to UserDoesNotExist, while 500 maps to ServerError.
        userResponse.postValue(if (errorResponse.code == 404) CryptoCurrencyUserResponse.UserDoesNotExist else CryptoCurrencyUserResponse.ServerError)
    }
}
