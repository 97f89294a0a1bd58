/*
 * Declares the banking API endpoints as a Retrofit interface, and ApiClient.createAPI() supplies
 * the implementation. Each method returns an unstarted retrofit2.Call that the caller must execute
 * or enqueue; its body is decoded by the Moshi converter into the named model. Paths without a
 * leading '/' resolve under the base URL's path, while paths with one replace that path from the
 * host root. For a base URL ending in /api/, "v1/epoxy/recipients" becomes
 * /api/v1/epoxy/recipients, but "/v1/epoxy/accounts" becomes /v1/epoxy/accounts. Several methods
 * share one endpoint and differ only in body, query or response model.
 */
package app.network

import com.banking.core.models.request.AccountPreferencesUpdateFavoritesRequestBody
import com.banking.core.models.request.BioCatchRequestBody
import com.banking.core.models.request.ScheduleTransferRequestBody
import com.banking.core.models.request.TransferMoneyRequestBody
import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateNicknameRequestBody
import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateSortOrderRequestBody
import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateVisibilityRequestBody
import com.banking.core.models.response.AccountTransactionsModel
import com.banking.core.models.response.AccountsResponseModel
import com.banking.core.models.response.BioCatchResponseModel
import com.banking.core.models.response.CheckImageResponseModel
import com.banking.core.models.response.DeleteSingleRecipientResponseModel
import com.banking.core.models.response.GliaConfig
import com.banking.core.models.response.HomePageResponseModel
import com.banking.core.models.response.OndotSessionsResponse
import com.banking.core.models.response.PreLoginConfig
import com.banking.core.models.response.RecipientModel
import com.banking.core.models.response.RecipientsResponseModel
import com.banking.core.models.response.SegmintZoneResponseModel
import com.banking.core.models.response.SubscriptionsModel
import com.banking.core.models.response.TransferResponseModel
import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesConfigurationResponseModel
import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesResponseModel
import com.banking.core.models.response.settings.accountpreferences.EmptyResponseModel
import result.UnitResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BankingApi {
    /**
     * Every argument is sent as a query parameter, including flag-like values such as
     * allowAccountsCall, which are passed as strings.
     */
    @GET("v1/epoxy/check/image")
    fun getCheckImage(@Query("checkImageIdentifier") checkImageIdentifier: String,
                      @Query("dateTransaction") dateTransaction: String,
                      @Query("checkNumber") checkNumber: String,
                      @Query("accountId") accountId: String,
                      @Query("allowAccountsCall") allowAccountsCall: String,
                      @Query("fiId") fiid: String,
                      @Query("locationId") locationId: String): retrofit2.Call<CheckImageResponseModel>

    @GET("/v1/epoxy/accounts")
    fun getAccounts(@Query("crossUserAccounts") crossUserAccounts: String,
                    @Query("externalAccountsMobileSection") externalAccounts: String ): retrofit2.Call<AccountsResponseModel>

    /**
     * Sends the same request as getAccounts plus a Cache-Control: no-cache header.
     * HeaderInterceptor keeps that header because it copies existing headers before adding its
     * own.
     */
    @GET("/v1/epoxy/accounts")
    @Headers("Cache-Control: no-cache")
    fun getAccountsNoCache(@Query("crossUserAccounts") crossUserAccounts: String,
                           @Query("externalAccountsMobileSection") externalAccounts: String, ): retrofit2.Call<AccountsResponseModel>
    /**
     * The date range values are passed through as given, and the interface fixes no date format.
     */
    @GET("v1/epoxy/history/transactions")
    fun getAccountTransactions(@Query("accountId") accountId: String,
                               @Query("locationId") locationId: String,
                               @Query("dateRangeStart") dateStart: String,
                               @Query("dateRangeEnd") dateEnd: String): retrofit2.Call<AccountTransactionsModel>

    @GET("v1/epoxy/recipients")
    fun getRecipients(): retrofit2.Call<RecipientsResponseModel>


    @GET("v1/epoxy/recipient")
    fun getRecipient(@Query("recipientId") id:String): retrofit2.Call<RecipientModel>

    /**
     * The recipient to delete is identified by query parameters alone, with no request body.
     */
    @DELETE("v1/epoxy/recipient")
    fun deleteRecipient(@Query("recipientId") id:String,
                        @Query("recipientAccountNumber") accNo:String,
                        @Query("recipientNickname") nickName:String,
                        @Query("recipientLastname") lastName:String): retrofit2.Call<DeleteSingleRecipientResponseModel>

    /**
     * The refreshAccounts argument fills the allowAccountsCall query, and actionId is a second
     * query parameter sent alongside the JSON transfer body.
     */
    @POST("/v1/epoxy/transfers")
    fun createTransfer(@Query("allowAccountsCall") refreshAccounts: String,
                       @Query("actionId") actionId: String,
                       @Body transferMoney: TransferMoneyRequestBody): retrofit2.Call<TransferResponseModel>

    /**
     * Posts the same body type as createTransfer, but to the fee endpoint, and decodes the same
     * TransferResponseModel.
     */
    @POST("/v1/epoxy/transfers/fee")
    fun getTransferFee(@Query("allowAccountsCall") allowAccountsCall: String,
                       @Body transferMoney: TransferMoneyRequestBody): retrofit2.Call<TransferResponseModel>

    @GET("v1/epoxy/transfers/scheduledTransfers")
    fun getScheduledTransfers(@Query("pageId") pageId: String): retrofit2.Call<SubscriptionsModel>

    /**
     * POST creates a scheduled transfer and PUT on the same path updates one. Both take
     * ScheduleTransferRequestBody and return SubscriptionsModel.
     */
    @POST("/v1/epoxy/transfers/scheduledTransfers")
    fun createScheduledTransfer(@Query("allowAccountsCall") allowAccountsCall: String,
                                @Body scheduleTransferRequestBody: ScheduleTransferRequestBody): retrofit2.Call<SubscriptionsModel>

    @PUT("/v1/epoxy/transfers/scheduledTransfers")
    fun updateScheduledTransfer(@Query("allowAccountsCall") allowAccountsCall: String,
                                @Body scheduleTransferRequestBody: ScheduleTransferRequestBody): retrofit2.Call<SubscriptionsModel>

    /**
     * Deletion is keyed only by the subscriptionId query.
     */
    @DELETE("v1/epoxy/transfers/scheduledTransfers")
    fun deleteScheduledTransfer(@Query("subscriptionId") subscriptionId: String): retrofit2.Call<UnitResult>

    @GET("v1/epoxy/user-account-preferences")
    fun getAccountPreferences(): retrofit2.Call<AccountPreferencesResponseModel>

    /**
     * The four preference updates share this PUT endpoint, and the body type passed decides which
     * change is sent.
     */
    @PUT("/v1/epoxy/user-account-preferences")
    fun updateAccountVisibility(@Body updateVisibilityRequestBody: AccountPreferenceUpdateVisibilityRequestBody): retrofit2.Call<EmptyResponseModel>

    @PUT("/v1/epoxy/user-account-preferences")
    fun updateAccountNickname(@Body updateNicknameRequestBody: AccountPreferenceUpdateNicknameRequestBody): retrofit2.Call<EmptyResponseModel>

    @PUT("/v1/epoxy/user-account-preferences")
    fun updateAccountFavorites(@Body updateFavoritesRequestBody: AccountPreferencesUpdateFavoritesRequestBody): retrofit2.Call<EmptyResponseModel>

    @PUT("/v1/epoxy/user-account-preferences")
    fun updateAccountSortOrder(@Body updateSortOrderRequestBody: AccountPreferenceUpdateSortOrderRequestBody): retrofit2.Call<EmptyResponseModel>

    @GET("v1/epoxy/user-account-preferences-config")
    fun getAccountPreferencesConfiguration(): retrofit2.Call<AccountPreferencesConfigurationResponseModel>

    /**
     * The channel, filter and feature code are fixed in the path, so this call takes no arguments.
     */
    @GET("/v1/epoxy/configurations?channel=MOBILE&filter=FEATURE&featureAppCode=GLIA")
    fun getGliaConfig(): retrofit2.Call<GliaConfig>

    /**
     * Targets the same fee endpoint as getTransferFee but sends redirect and action queries, with
     * a different body and response model. The parameter named allowAccountsCall fills the action
     * query.
     */
    @POST("/v1/epoxy/transfers/fee")
    fun postBioCatchFee(@Query("redirect") redirect: String,
                       @Query("action") allowAccountsCall: String,
                       @Body transferBioCatch: BioCatchRequestBody): retrofit2.Call<BioCatchResponseModel>

    /**
     * Retrofit substitutes fiid into the path segment and URL-encodes it.
     */
    @GET("/v3/fis/{fiid}/config")
    fun getPreLoginConfig(@Path("fiid") fiid: String): retrofit2.Call<PreLoginConfig>

    /**
     * Uses the same configurations endpoint as the fixed-query call above, but the caller supplies
     * channel, filter and pageType.
     */
    @GET("/v1/epoxy/configurations")
    fun getConfigurations(@Query("channel") channel: String,
                          @Query("filter") filter: String,
                          @Query("pageType") pageType: String): retrofit2.Call<HomePageResponseModel>

    /**
     * Uses the same recipients path as getRecipients and differs only by its redirect, zoneId and
     * maxOffersCount queries and its response model. Retrofit leaves a null maxOffersCount out of
     * the query.
     */
    @GET("v1/epoxy/recipients")
    fun getSegmintZone(@Query("redirect") redirect: String,
                        @Query("zoneId") zoneId: String,
                        @Query("maxOffersCount") maxOffersCount: Int?): retrofit2.Call<SegmintZoneResponseModel>

    @GET("/v1/epoxy/ondot/sessions")
    fun getOndotSessions(): retrofit2.Call<OndotSessionsResponse>
}
