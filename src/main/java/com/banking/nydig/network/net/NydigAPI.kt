/*
 * Declares the Retrofit endpoints for the crypto feature: user lookup and creation, configuration
 * and account reads, a two-step trade, transaction history and detail, and price history. Each
 * method returns an unstarted Call that the caller must execute or enqueue. Retrofit builds the
 * request from the annotations and decodes the body into the named response model.
 */
package com.banking.nydig.network.net

import com.banking.nydig.network.models.request.ConfirmCryptoTradeRequestBody
import com.banking.nydig.network.models.request.CreateCryptoUserRequestBody
import com.banking.nydig.network.models.request.InitiateCryptoTradeRequestBody
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.banking.nydig.network.models.response.CryptoUserResponseModel
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.Call

interface NydigAPI {
    /**
     * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path the base URL carries. Retrofit leaves out a query parameter whose value is
     * null, so by default only src is sent.
     */
    @GET(value = "/v1/epoxy/crypto-currency-configurations")
    fun getCryptoCurrencyConfiguration(
        @Query(value = "src") src: String,
        @Query(value = "accountId") accountId: String? = null
    ): Call<NydigResponseModel>

    @GET(value = "/v1/epoxy/crypto-currency-users")
    fun getCryptoCurrencyUser(): Call<CryptoUserResponseModel>

    @POST(value = "/v1/epoxy/crypto-currency-users")
    fun postCreateCryptoUser(
        @Body createCryptoUserRequestBody: CreateCryptoUserRequestBody
    ): Call<CryptoUserResponseModel>

    @GET(value = "/v1/epoxy/crypto-currency-accounts")
    fun getCryptoUserAccounts(
        @Query(value = "accountId") accountID: String
    ): Call<CryptoUserAccountResponseModel>

    /**
     * First of two trade steps: it returns a pending model, and a separate POST to the execute
     * path below carries out the order.
     */
    @POST(value = "/v1/epoxy/crypto-currency-orders")
    fun postInitiateCryptoTrade(
        @Body initiateCryptoTradeRequestBody: InitiateCryptoTradeRequestBody
    ): Call<CryptoTransactionPendingModel>

    /**
     * quoteId fills {id} in the path, which Retrofit URL-encodes by default, and the confirm body
     * is sent with it.
     */
    @POST(value = "/v1/epoxy/crypto-currency-orders/{id}/execute")
    fun postConfirmCryptoTrade(
        @Path(value = "id") quoteId: String,
        @Body confirmCryptoTradeRequestBody: ConfirmCryptoTradeRequestBody
    ): Call<CryptoTransactionDetailModel>

    /**
     * fromDate and toDate are left out of the URL when null, so a call with only accountId and
     * userId sends no date range.
     */
    @GET(value = "/v1/epoxy/crypto-currency-transactions")
    fun getCryptoTransactions(
        @Query(value = "accountId") accountId: String,
        @Query(value = "userId") userId: String,
        @Query(value = "fromDate") fromDate: String? = null,
        @Query(value = "toDate") toDate: String? = null
    ): Call<CryptoTransactionsResponseModel>

    @GET(value = "/v1/epoxy/crypto-currency-ticker")
    fun getCryptoHistoricalData(
        @Query(value = "lookback") lookback: String
    ): Call<CryptoHistoricalDataResponseModel>

    @GET(value = "/v1/epoxy/crypto-currency-transaction")
    fun getCryptoTransactionDetail(
        @Query(value = "transactionId") transactionId: String
    ): Call<CryptoTransactionDetailModel>
}
