package com.banking.nydig.flow.trade.models

import com.banking.nydig.network.models.response.CryptoUserResponseModel

/** The signed-in customer's crypto user as the trade screen learns it: not asked yet, none yet, the server failing, or the user. */
sealed class CryptoCurrencyUserResponse {
    object NotInitialized : CryptoCurrencyUserResponse()
    object UserDoesNotExist : CryptoCurrencyUserResponse()
    object ServerError : CryptoCurrencyUserResponse()
    class Success(val user: CryptoUserResponseModel) : CryptoCurrencyUserResponse()
}
