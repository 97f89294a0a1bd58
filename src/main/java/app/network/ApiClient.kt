/*
 * Builds the shared Retrofit client for the banking API. Each constructor call stores its request
 * context and environment in companion state and rebuilds the companion Retrofit, so every
 * ApiClient instance reads the most recently built client. Requests pass through an optional
 * demo-response interceptor, then HeaderInterceptor, which adds context headers and an
 * Authorization value and tags each response with IS_VALID_RESPONSE. invalidate() rebuilds the
 * client from the stored context once one exists, but API proxies created earlier keep the client
 * they were made with.
 */
package app.network

import androidx.camera.core.e1_2
import com.banking.core.net.Environment
import dates.DateAdapter
import json.BigDecimalAdapter
import logging.AppLogger
import java.io.IOException
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import requestcontext.RequestContextSource
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Class for communicating with Banking API service.
 */
class ApiClient(sessionRepo: RequestContextSource, environment: Environment) {

	/**
	 * The companion fields are set before building so that invalidate() can later rebuild from the
	 * same context. A second ApiClient overwrites them for all instances.
	 */
	init {
		Companion.sessionRepo = sessionRepo
		Companion.environment = environment
		retrofit = ClientFactory.buildRetrofit(environment, ClientFactory.buildHttpClient(sessionRepo))
	}

	val networkClient: Retrofit
		get() = retrofit

	/**
	 * Create an instance of an API
	 *
	 * @see BankingApi
	 */
	fun createAPI(): BankingApi {
		// Each call creates a new proxy bound to the Retrofit that is current at that moment. A
		// later invalidate() does not affect proxies already returned.
		return networkClient.create(BankingApi::class.java)
	}

	/** Factory class of OkHTTPClient and Retrofit  */
	private object ClientFactory {

		fun buildHttpClient(sessionRepo: RequestContextSource): OkHttpClient {
			val builder = OkHttpClient.Builder()

			// When demo responses are loaded, HttpSimInterceptor is added first. It returns a
			// made-up response without proceeding, so in that mode HeaderInterceptor and the
			// network are never reached.
			if (e1_2.demoResponsesLoaded) {
				AppLogger.log("Demo App, adding HttpSimRetrofitInterceptor")
				builder.addInterceptor(HttpSimInterceptor())
			}
			builder.addInterceptor(HeaderInterceptor(sessionRepo))
			// Only the read timeout changes, to REQUEST_TIMEOUT_READ seconds (60). Connect and
			// write timeouts keep the OkHttp defaults.
			builder.readTimeout(REQUEST_TIMEOUT_READ, TimeUnit.SECONDS)
			return builder.build()
		}

		fun buildRetrofit(environment: Environment, client: OkHttpClient): Retrofit {
			val builder = Retrofit.Builder()
			builder.baseUrl(environment.getApiURI())
			builder.client(client)
			// Moshi gets a BigDecimal adapter and a null-safe Date adapter, so JSON null dates
			// decode to null without reaching DateAdapter.
			val moshi = com.squareup.moshi.Moshi.Builder()
				.add(BigDecimalAdapter())
				.add(Date::class.java, DateAdapter().nullSafe())
				.build()
			val factory = MoshiConverterFactory.create(moshi)
			builder.addConverterFactory(factory)
			return builder.build()
		}
	}

	/**
	 * Adds headers to the incoming request.
	 *
	 */

	private class HeaderInterceptor(private val sessionRepo: RequestContextSource) : Interceptor {
		private val METHOD_OTHER: Int = 1
		private val METHOD_GET: Int = 2
		private val METHOD_DELETE: Int = 3
		private val METHOD_PUT: Int = 4
		private val HEADER_TRANSACTION_ID: String = "transactionId"
		private val HEADER_INSTITUTION_ID: String = "institutionId"
		private val HEADER_USER_AGENT: String = "User-Agent"
		private val HEADER_ORIGINATING_IP: String = "originatingIp"
		private val HEADER_SESSION_ID: String = "sessionId"
		private val HEADER_OFFERING_ID: String = "offeringId"
		private val HEADER_INSTITUTION_USER_ID: String = "institutionUserId"
		private val HEADER_AUTHORIZATION: String = "Authorization"
		private val HEADER_INTUIT_OFFERING_ID: String = "intuit_offeringid"
		private val HEADER_ACCEPT_LANGUAGE: String = "Accept-Language"
		private val HEADER_APP_ID: String = "appId"
		private val HEADER_CALLING_APP_ID: String = "callingAppId"


		// uuid to determine if request got a valid response


		@Throws(IOException::class)
		override fun intercept(chain: Interceptor.Chain): Response {

			val originalRequest: Request = chain.request()

			val builder: Request.Builder = originalRequest.newBuilder()
			val headers: Headers.Builder = Headers.Builder()
			// The original headers, including ones from @Headers annotations such as
			// Cache-Control, are copied first, and the context headers are appended after them.
			for ((key, value) in originalRequest.headers) {
				headers.add(key, value)
			}
			headers.add(HEADER_INSTITUTION_ID, sessionRepo.institutionId())
			headers.add(HEADER_SESSION_ID, sessionRepo.sessionId())
			headers.add(HEADER_INSTITUTION_USER_ID, sessionRepo.institutionUserId())
			headers.add(HEADER_USER_AGENT, sessionRepo.userAgent)
			headers.add(HEADER_ORIGINATING_IP, sessionRepo.originatingIp() ?: "")
			headers.add(HEADER_OFFERING_ID, sessionRepo.offeringId())
			headers.add(HEADER_TRANSACTION_ID, sessionRepo.transactionId)
			headers.add(HEADER_ACCEPT_LANGUAGE, sessionRepo.acceptLanguage())
			headers.add(HEADER_APP_ID, sessionRepo.appId())
			// The same appId value goes out under two header names, and offeringId is likewise
			// sent twice.
			headers.add(HEADER_CALLING_APP_ID, sessionRepo.appId())
			headers.add(HEADER_INTUIT_OFFERING_ID, sessionRepo.offeringId())

			// getAuthorization receives the full URL, including scheme, host and query string.
			val authorizationSubUrl: String = originalRequest.url.toString()

			// Declare method type
			var methodType: Int = METHOD_OTHER
			// Maps the verb to a code for getAuthorization: GET gives 2, DELETE 3, PUT 4, and
			// anything else, such as POST, gives METHOD_OTHER (1).
			if (originalRequest.method.uppercase(Locale.getDefault()).equals("GET")) {
				methodType = METHOD_GET
			} else if (originalRequest.method.uppercase(Locale.getDefault()).equals("PUT")) {
				methodType = METHOD_PUT
			} else if (originalRequest.method.uppercase(Locale.getDefault()).equals("DELETE")) {
				methodType = METHOD_DELETE
			}

			val authHeader: String =
				sessionRepo.getAuthorization(methodType, authorizationSubUrl)

			headers.add(HEADER_AUTHORIZATION, authHeader)

			builder.headers(headers.build())
			val request: Request = builder.build()

			val originalResponse: Response = chain.proceed(request)

			val responseUUID: String? =
				originalResponse.headers.get(HEADER_TRANSACTION_ID)
			val requestUUID: String? = request.headers.get(HEADER_TRANSACTION_ID)
			// This uses String?.equals with ignoreCase false. The response is marked "true" only
			// when it echoes exactly the transactionId that was sent, and a response without that
			// header is marked "false".
			return if (requestUUID.equals(responseUUID, false)) {
				originalResponse.newBuilder().addHeader(IS_VALID_RESPONSE, "true").build()
			} else {
				originalResponse.newBuilder().addHeader(IS_VALID_RESPONSE, "false").build()
			}
		}
	}

	companion object {
		private lateinit var retrofit: Retrofit
		private lateinit var sessionRepo: RequestContextSource
		private lateinit var environment: Environment
		const val IS_VALID_RESPONSE: String = "is_Valid_Response"
		const val REQUEST_TIMEOUT_READ: Long = 60


		// invalidate instance
		@JvmStatic
		fun invalidate() {
			// Does nothing before the first ApiClient is built, because environment and
			// sessionRepo are only set in its init block.
			if (this::retrofit.isInitialized) {
				retrofit = ClientFactory.buildRetrofit(environment, ClientFactory.buildHttpClient(sessionRepo))
			}
		}
	}
}
