package com.banking.nydig.flow.tradedashboard.model

import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel

/** Bitcoin's prices over the look-back as the dashboard learns them: not asked yet, none, failed, or the prices. */
sealed class CryptoHistoricalValueResponse {
    object NotInitialized : CryptoHistoricalValueResponse()
    object NoValue : CryptoHistoricalValueResponse()
    object Error : CryptoHistoricalValueResponse()
    class Success(val cryptoHistoricalData: CryptoHistoricalDataResponseModel) : CryptoHistoricalValueResponse()
}
