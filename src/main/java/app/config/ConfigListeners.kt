/*
 * Declares paired callbacks for five configuration loads: each listener hears either a loaded
 * callback or a failure carrying the server's ErrorResponse.
 */
package app.config

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel

interface FeatureConfigurationListener {
    fun onFeatureConfigurationLoaded()

    fun onFeatureConfigurationFailed(errorResponse: ErrorResponse)
}

interface RegistrationWidgetConfigurationListener {
    fun onRegistrationWidgetConfigurationLoaded()

    fun onGetRegistrationWidgetConfigurationFailure(errorResponse: ErrorResponse)
}

interface TradeWidgetConfigurationListener {
    fun onTradeWidgetConfigurationLoaded()

    fun onGetTradeWidgetConfigurationFailure(errorResponse: ErrorResponse)
}

/**
 * Unlike the feature and widget listeners, which are only told that loading finished, this one and
 * the eligibility listener receive the loaded model.
 */
interface UserTradeConfigsListener {
    fun onUserTradeConfigsLoaded(userTradeConfigsModel: UserTradeConfigsModel)

    fun onUserTradeConfigsFailed(errorResponse: ErrorResponse)
}

interface UserEligibilityListener {
    fun onUserEligibilityLoaded(userRegConfigs: NydigResponseModel.UserRegConfigs)

    fun onGetUserEligibilityFailure(errorResponse: ErrorResponse)
}
