/*
 * Drives the mobile-cash welcome screen through two LiveData streams of Resource. One loads the
 * user's eligible deposit accounts; the other creates a mobile-cash account for the chosen one.
 * Each call first posts Loading, then runs the request in viewModelScope and posts the outcome as
 * wrapped by load. Both calls share one Retrofit client, built on first use by mobileCashApi. Its
 * interceptor reads the session's access token on every request.
 */
package com.banking.bankinglibrary.business

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.MobileCashApi
import app.launch.McwTransactionStore
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.arch.Resource
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.PotentialMobileCashAccount
import com.banking.bankinglibrary.utils.Utils
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.AppSession

/**
 * The mobile-cash welcome: the user's deposit accounts with a card are checked for eligibility with the banking
 * server, and a mobile-cash account is made for the one chosen.
 */
class MobileCashWelcomeViewModel : ViewModel() {
    val eligibleAccounts = MutableLiveData<Resource<List<MobileCashEligibleAccount>>>()
    val createdAccounts = MutableLiveData<Resource<List<MobileCashAccount>>>()

    /**
     * Built on the first request and reused afterwards; because the token is read per request, a
     * token refreshed later is still sent.
     */
    private val api: MobileCashApi by lazy { mobileCashApi() }

    /**
     * A missing user name is sent as an empty string rather than null.
     */
    private fun userId() = AppSession.getInstance().userName ?: ""

    fun loadEligibleAccounts() {
        eligibleAccounts.value = Resource.Loading
        // The store's deposit accounts are cast unchecked to Account. Each is mapped to its
        // identifier and name before the coroutine starts.
        @Suppress("UNCHECKED_CAST")
        val potential = (McwTransactionStore.getDepositAccounts() as List<Account>)
            .map { PotentialMobileCashAccount(it.acctIdentifier, it.name) }
        viewModelScope.launch {
            eligibleAccounts.value = load { api.checkMobileCashEligibility(userId(), potential) }
        }
    }

    fun createAccount(account: MobileCashEligibleAccount) {
        createdAccounts.value = Resource.Loading
        viewModelScope.launch {
            createdAccounts.value = load { api.addMobileCashAccounts(userId(), listOf(NewMobileCashAccount(account.accountId))) }
        }
    }

    /**
     * An HttpException (a non-2xx reply from the server) becomes Failure, and any other Exception,
     * such as a network error, becomes Error. The HttpException clause must come first because
     * HttpException is itself an Exception.
     */
    private suspend fun <T> load(call: suspend () -> T): Resource<T> = try {
        Resource.Success(call())
    } catch (e: HttpException) {
        Resource.Failure(e)
    } catch (e: Exception) {
        Resource.Error(e)
    }
}

/** The banking server's mobile-cash API, called with the session's token. */
internal fun mobileCashApi(): MobileCashApi {
    val session = AppSession.getInstance()
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request().newBuilder()
        // While the session has no token, the request goes out with no Authorization header.
        session.accessToken?.let { request.header("Authorization", "Bearer $it") }
        chain.proceed(request.build())
    }.build()
    // The base URL comes from the banking.base_url system property when it is set, and otherwise
    // from the base_url string resource.
    return Retrofit.Builder()
        .baseUrl(System.getProperty("banking.base_url", Utils.getString(R.string.base_url)))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MobileCashApi::class.java)
}
