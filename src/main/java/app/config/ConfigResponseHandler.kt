/*
 * Receives the results of five configuration commands and passes each one to its matching
 * listener. On success it stores values in k_2 fields. Feature and agreements configurations are
 * also serialized with Moshi into the FEATURE_CONFIGURATIONS shared preferences, where the
 * inherited replacePlaceholders reads them back. The registration, feature and eligibility
 * listeners are cleared after one callback, so each of them must be set again before its command
 * runs. The trade-widget and user-trade listeners stay set across responses.
 */
package app.config

import android.content.Context
import androidx.appcompat.widget.k_2
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.network.commands.GetNydigFeatureConfigurationCommand
import com.banking.nydig.network.commands.GetRegistrationWidgetConfigurationCommand
import com.banking.nydig.network.commands.GetTradeWidgetConfigurationCommand
import com.banking.nydig.network.commands.GetUserEligibilityCommand
import com.banking.nydig.network.commands.GetUserTradeConfigsCommand
import com.banking.nydig.network.models.response.AgreementsModel
import com.banking.nydig.network.models.response.FeatureConfigsModel
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import com.squareup.moshi.Moshi

class ConfigResponseHandler(context: Context) : ConfigTextResolver(context),
    GetRegistrationWidgetConfigurationCommand.GetRegistrationWidgetConfigurationCommandListener,
    GetNydigFeatureConfigurationCommand.GetNydigFeatureConfigurationCommandListener,
    GetTradeWidgetConfigurationCommand.GetTradeWidgetConfigurationCommandListener,
    GetUserTradeConfigsCommand.GetUserTradeConfigsCommandListener,
    GetUserEligibilityCommand.GetUserEligibilityCommandListener {

    /**
     * A one-shot listener that becomes null once a feature response or failure has been delivered.
     */
    var featureConfigListener: FeatureConfigurationListener? = null
    var registrationWidgetListener: RegistrationWidgetConfigurationListener? = null
    /**
     * Unlike the one-shot listeners, this listener and the next are never cleared here, so they
     * receive every later response.
     */
    var tradeWidgetListener: TradeWidgetConfigurationListener? = null
    var userTradeConfigsListener: UserTradeConfigsListener? = null
    var userEligibilityListener: UserEligibilityListener? = null

    override fun onGetRegistrationWidgetConfigurationSuccess(responseModel: NydigResponseModel?) {
        val regWidgetConfigs = responseModel?.regWidgetConfigs
        // A null model or a model without regWidgetConfigs is reported as a failure with
        // defaultErrorResponse.
        if (regWidgetConfigs != null) {
            // A null support text is stored as "" so that later text resolution always has a
            // non-null string.
            k_2.regSupportText = regWidgetConfigs.regSupportText ?: ""
            k_2.registrationWidget =
                RegistrationWidgetModel(this, regWidgetConfigs)

            registrationWidgetListener?.onRegistrationWidgetConfigurationLoaded()
            // Cleared after notifying, so a second response reaches no one until a new listener is
            // assigned.
            registrationWidgetListener = null
        } else {
            registrationWidgetListener?.onGetRegistrationWidgetConfigurationFailure(defaultErrorResponse)
            registrationWidgetListener = null
        }
    }

    override fun onGetRegistrationWidgetConfigurationFailure(errorResponse: ErrorResponse) {
        registrationWidgetListener?.onGetRegistrationWidgetConfigurationFailure(errorResponse)
        registrationWidgetListener = null
    }

    override fun onGetNydigFeatureConfigurationSuccess(responseModel: NydigResponseModel?) {
        // This flag is set in both branches of the validity check. The failure at the end
        // therefore fires only when the model or its featureConfigs is null, and an invalid
        // response is not reported twice.
        var success = false
        responseModel?.featureConfigs?.let {
            if(it.isValidResponse) {
                k_2.featureConfigs = it
                k_2.fiName = it.fiName ?: ""

                // This JSON, stored under "feature_configs", is what ConfigTextResolver parses to
                // fill in placeholder keys.
                val sharedPref = context.getSharedPreferences("FEATURE_CONFIGURATIONS", Context.MODE_PRIVATE)

                val moshi = Moshi.Builder().build()

                val jsonAdapter = moshi.adapter(FeatureConfigsModel::class.java)

                val json = jsonAdapter.toJson(it)

                // apply() writes to disk in the background, but the in-memory preferences change
                // at once, so the listener can read the new value.
                sharedPref.edit().putString("feature_configs", json).apply()
                featureConfigListener?.onFeatureConfigurationLoaded()
                success = true
            } else {
                featureConfigListener?.onFeatureConfigurationFailed(defaultErrorResponse)
                success = true
            }


        }

        if (!success) {
            featureConfigListener?.onFeatureConfigurationFailed(defaultErrorResponse)
        }
        // Agreements are stored whether or not the feature configs were valid, and only after the
        // listener has been notified. An invalid agreements model leaves any earlier stored value
        // in place.
        responseModel?.agreements?.let {
            if(it.isValidResponse) {
                val sharedPref = context.getSharedPreferences("FEATURE_CONFIGURATIONS", Context.MODE_PRIVATE)
                val moshi = Moshi.Builder().build()
                val jsonAdapter = moshi.adapter(AgreementsModel::class.java)
                val json = jsonAdapter.toJson(it)
                sharedPref.edit().putString("agreements_configs", json).apply()
            }
        }


        // Cleared only after both parts are handled, so the listener is notified once per
        // response.
        featureConfigListener = null
    }

    override fun onGetNydigFeatureConfigurationFailure(errorResponse: ErrorResponse) {
        featureConfigListener?.onFeatureConfigurationFailed(errorResponse)
        featureConfigListener = null
    }


    override fun onGetTradeWidgetConfigurationSuccess(responseModel: TradingWidgetModel?) {
        if (responseModel != null) {
            k_2.genericSupportText =
                responseModel.genericSupportText ?: ""
            // The value is kept as text because it is inserted into templates for
            // [sellAllCutOffPercentage].
            k_2.sellAllCutOffPercentage =
                responseModel.sellAllCutOffPercentage ?: ""
            // The response is wrapped in a new TradingWidgetModel together with this handler,
            // rather than stored as received.
            k_2.tradingWidget =
                TradingWidgetModel(this, responseModel)

            tradeWidgetListener?.onTradeWidgetConfigurationLoaded()
        } else {
            tradeWidgetListener?.onGetTradeWidgetConfigurationFailure(defaultErrorResponse)
        }
    }

    override fun onGetTradeWidgetConfigurationFailure(error: ErrorResponse) {
        tradeWidgetListener?.onGetTradeWidgetConfigurationFailure(error)
    }

    /**
     * Eligibility data is handed straight to the listener and is not cached in k_2 or in
     * preferences.
     */
    override fun onGetUserEligibilitySuccess(responseModel: NydigResponseModel?) {
        val userRegConfigs = responseModel?.userRegConfigs
        if (userRegConfigs != null) {
            userEligibilityListener?.onUserEligibilityLoaded(userRegConfigs)
            userEligibilityListener = null
        } else {
            userEligibilityListener?.onGetUserEligibilityFailure(defaultErrorResponse)
            userEligibilityListener = null
        }
    }

    override fun onGetUserEligibilityFailure(errorResponse: ErrorResponse) {
        userEligibilityListener?.onGetUserEligibilityFailure(errorResponse)
        userEligibilityListener = null
    }

    override fun onGetUserTradeConfigsCommandSuccess(userTradeConfigsModel: UserTradeConfigsModel?) {
        if (userTradeConfigsModel != null) {
            // Cached before notifying, so the listener already finds k_2.userTradeConfigs updated.
            k_2.userTradeConfigs = userTradeConfigsModel
            userTradeConfigsListener?.onUserTradeConfigsLoaded(userTradeConfigsModel)
        } else {
            userTradeConfigsListener?.onUserTradeConfigsFailed(defaultErrorResponse)
        }
    }

    override fun onGetUserTradeConfigsCommandFailure(errorResponse: ErrorResponse) {
        // On failure, the cached k_2.userTradeConfigs from an earlier success is left unchanged.
        userTradeConfigsListener?.onUserTradeConfigsFailed(errorResponse)
    }
}
