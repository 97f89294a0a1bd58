/*
 * Declares Retrofit endpoints for mobile cash accounts and orders as suspend functions. Callers
 * await the decoded body directly, and Retrofit throws on non-success status codes. Account and
 * order-list calls are scoped by an institutionUserId query parameter. Every path starts with '/',
 * so each one resolves from the host root of the base URL.
 */
package app.auth2

import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrderStatus
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.PotentialMobileCashAccount
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

internal interface MobileCashApi {

    @PUT("/mobilecash-accounts")
    suspend fun addMobileCashAccounts(
        @Query("institutionUserId") institutionUserId: String,
        @Body accounts: List<NewMobileCashAccount>,
    ): List<MobileCashAccount>

    /**
     * Retrofit turns orderStatus into query text through its string conversion, which falls back
     * to toString() when no converter supplies one.
     */
    @GET("/mobilecash-orders")
    suspend fun getMobileCashOrders(
        @Query("institutionUserId") institutionUserId: String,
        @Query("orderStatus") orderStatus: MobileCashOrderStatus,
    ): List<MobileCashOrder>

    @GET("/mobilecash-accounts")
    suspend fun getMobileCashAccounts(
        @Query("institutionUserId") institutionUserId: String
    ): List<MobileCashAccount>

    /**
     * The fixed provisional=true stays in the path, and the institutionUserId query is appended
     * after it. The body lists candidate accounts, and the reply lists the eligible ones.
     */
    @POST("/mobilecash-accounts?provisional=true")
    suspend fun checkMobileCashEligibility(
        @Query("institutionUserId") institutionUserId: String,
        @Body checkingAccounts: List<PotentialMobileCashAccount>
    ): List<MobileCashEligibleAccount>

    /**
     * The order body is the only input, with no query parameter.
     */
    @POST("/mobilecash-orders")
    suspend fun createMobileCashOrder(
        @Body newMobileCashOrder: NewMobileCashOrder
    ): MobileCashOrder
}
