package com.banking.nydig.network.models.response.trading

import com.squareup.moshi.JsonClass

/** The crypto user's accounts (one per asset); Moshi reads the list and each account with their generated adapters. */
@JsonClass(generateAdapter = true)
class CryptoUserAccountResponseModel(val results: List<Result>?) {

    @JsonClass(generateAdapter = true)
    data class Result(
        val id: String,
        val created: String,
        val status: String,
        val balance: Double,
        val quantity: Double,
        val assetSymbol: String,
        val assetName: String,
    )
}
