/*
 * Builds and sends authenticated HTTP calls with OkHttp against the session's base URL. There are
 * two ways in: the fluent setters followed by start, or a single init call. Both add an
 * Authorization header from the session store unless the SDK is stopped, then enqueue the call. On
 * a 401 they close the response, ask the token provider for a replacement, store it, and resend
 * the same builder with the new bearer header. The retried call's outcome goes straight to the
 * caller's callback with no further 401 check.
 */
package com.priverio.core.network.request

import com.priverio.core.CoreDaggerWrapper
import com.priverio.core.CoreState
import com.priverio.core.SensibillSDK
import com.priverio.tokenprovider.TokenProvider
import java.io.IOException
import java.net.MalformedURLException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.connection.RealCall
import logging.AppLogger

class Request(){
    companion object {
        const val MALFORMED_URL_EXCEPTION_MESSAGE = "Malformed HTTP or HTTPS  URL, failed to created URL builder with input: "

        private const val AUTHORIZATION_HEADER = "Authorization"
    }

    /**
     * These values are captured once, when the Request is created. Without a session, baseUrl is
     * null and the URL text starts with null, which toHttpUrlOrNull rejects, so init and start
     * throw MalformedURLException.
     */
    private val baseUrl = SensibillSDK.session?.environment?.baseUrl
    private val tokenProvider = SensibillSDK.session?.tokenProvider
    private val userId = SensibillSDK.userIdentifier
    private val mSessionStore = CoreDaggerWrapper.getComponent()?.sessionStore()
    private val logger = AppLogger.instance.apply { setPrefix("coreNetworkRequest") }

    /**
     * Each Request instance builds its own client, with a 10 second connect timeout and a 30
     * second read timeout.
     */
    private val client: OkHttpClient = OkHttpClient().newBuilder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    private var mEndpoint: String = ""
    private var mRequestParams: MutableMap<String, String> = LinkedHashMap()
    private var mMethodString: String = ""
    private var mRequestBody: RequestBody? = null
    /**
     * Shared by the fluent setters and start. setMethod with a body writes to it immediately,
     * while start sets the method and URL again from the stored fields.
     */
    private var requestBuilder = okhttp3.Request.Builder()

    enum class RequestAuthenticationType {
        AUTHORIZATION_BEARER {
            override fun getToken() = "Bearer ${mSessionStore?.accessToken}"
        },
        AUTHORIZATION_CLIENT {
            override fun getToken() = "Bearer ${mSessionStore?.clientToken}"
        };

        // Looked up once per constant when the enum is first initialized, not per request. A
        // missing store or token is formatted as the text null.
        val mSessionStore = CoreDaggerWrapper.getComponent()?.sessionStore();

        abstract fun getToken(): String
    }

    fun setEndPoint(endpoint: String): Request {
        mEndpoint = String.format("%s%s", baseUrl, endpoint)
        return this
    }

    /**
     * Adds or overwrites one key. Insertion order is kept while the map is still the initial
     * LinkedHashMap.
     */
    fun addParameter(key: String, value: String): Request {
        mRequestParams[key] = value
        return this
    }

    /**
     * Replaces the whole map rather than merging, so parameters added earlier are dropped. The
     * caller's map is stored by reference, so later changes to it show up in the URL.
     */
    fun addParameter(params: HashMap<String, String>): Request {
        mRequestParams = params
        return this
    }

    fun setParameters(params: HashMap<String, String>): Request {
        mRequestParams = params
        return this
    }

    fun setMethod(method: String): Request {
        mMethodString = method
        return this
    }

    fun setRequestBody(requestBody: RequestBody?): Request {
        mRequestBody = requestBody
        return this
    }

    fun setMethod(method: String, body: RequestBody?): Request {
        mRequestBody = body
        mMethodString = method
        requestBuilder.method(method, body)
        return this
    }

    /**
     * When the SDK state is STOPPED no header is added, but the call is still sent.
     */
    private fun addAuthHeader(builder: okhttp3.Request.Builder, type: RequestAuthenticationType) {
        if (isSDKInitialized()) {
            builder.addHeader(
                AUTHORIZATION_HEADER,
                type.getToken()
            )
        }
    }

    private fun setMethod(method: String, body: RequestBody?, builder: okhttp3.Request.Builder): Request {
        builder.method(method, body)
        return this
    }

    private fun addParametersToURL(builder: HttpUrl.Builder, mRequestParams: Map<String, String>) {
        for ((key, value) in mRequestParams) {
            builder.addQueryParameter(key, value)
        }
    }

    /**
     * Picks the stored access token for AUTHORIZATION_BEARER and the client token otherwise. This
     * is the token handed to the provider as the one to replace.
     */
    private fun getToken(authenticationType: RequestAuthenticationType): String? {
        val isAccessToken = isAccessToken(authenticationType)
        val token = when {
            isAccessToken -> mSessionStore?.accessToken
            else -> mSessionStore?.clientToken
        }
        return token
    }

    private fun isAccessToken(authenticationType: RequestAuthenticationType) =
        authenticationType == RequestAuthenticationType.AUTHORIZATION_BEARER

    private fun isSDKInitialized() = CoreState.STOPPED != SensibillSDK.state

    /**
     * The retry reuses the caller's builder. Calling header() replaces the old Authorization value
     * rather than adding a second one.
     */
    internal fun refreshTokenAndStartCall(
        requestBuilder: okhttp3.Request.Builder,
        authenticationType: RequestAuthenticationType,
        originalCall: Call,
        responseCallback: Callback
    ) {
        val token = getToken(authenticationType)

        tokenProvider?.provideTokenReplacement(token, userId!!, object : TokenProvider.OnTokenProviderListener {
            override fun onTokenProvided(accessToken: String) {
                // Stores the new token in the session store, so later requests built from it use
                // the replacement.
                setToken(authenticationType, accessToken)
                requestBuilder.header(AUTHORIZATION_HEADER, "Bearer $accessToken")
                RealCall(client, requestBuilder.build(), false).enqueue(responseCallback)
            }

            override fun onFailed(errorMessage: String) {
                // Clears the stored token and reports the failure against the original call,
                // wrapped as an IOException.
                setToken(authenticationType, null)
                logger.warn("provideTokenReplacement produced no token")
                responseCallback.onFailure(originalCall, IOException(errorMessage))
            }
        })
    }

    private fun setToken(type: RequestAuthenticationType, token: String?) {
        when {
            isAccessToken(type) -> mSessionStore?.accessToken = token
            else -> mSessionStore?.clientToken = token
        }
    }

    private fun startCallWithTokenCheck(
        requestBuilder: okhttp3.Request.Builder,
        authenticationType: RequestAuthenticationType,
        responseCallback: Callback
    ) {
        RealCall(client, requestBuilder.build(), false).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                responseCallback.onFailure(call, e)
            }

            override fun onResponse(call: Call, response: Response) {
                // An unauthorized response triggers a token refresh and a retry of the call
                when {
                    response?.code == 401 -> {
                        // Closing the 401 response before retrying releases its connection.
                        response.close()
                        refreshTokenAndStartCall(
                            requestBuilder,
                            authenticationType,
                            call,
                            responseCallback
                        )
                    }
                    else -> responseCallback.onResponse(call, response)
                }
            }
        })
    }

    fun createRequestBody(jsonString: String): RequestBody{
        return jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    @Throws(MalformedURLException::class)
    fun init(
        endpoint: String,
        responseCallback: Callback,
        authenticationType: RequestAuthenticationType = RequestAuthenticationType.AUTHORIZATION_BEARER,
        method: String = "GET",
        params: Map<String, String>? = null,
        body: RequestBody? = null
    ) {
        val httpUrl = "$baseUrl$endpoint".toHttpUrlOrNull()
        val builder = httpUrl?.newBuilder() ?: throw MalformedURLException("$MALFORMED_URL_EXCEPTION_MESSAGE$baseUrl$endpoint")

        params?.let {
            for ((key, value) in params) {
                builder.addQueryParameter(key, value)
            }
        }

        val requestBuilder = okhttp3.Request.Builder()
            .url(builder.build())

        addAuthHeader(
            requestBuilder,
            authenticationType
        )

        // OkHttp rejects a GET with a body and a POST without one, so a mismatched method and body
        // throws IllegalArgumentException here.
        setMethod(method, body, requestBuilder)

        startCallWithTokenCheck(requestBuilder, authenticationType, responseCallback)
    }

    @Throws(MalformedURLException::class)
    fun start(responseCallback: Callback) {
        // mEndpoint stays empty until setEndPoint is called, so start without it throws
        // MalformedURLException.
        val httpUrl = mEndpoint.toHttpUrlOrNull()
        val builder = httpUrl?.newBuilder() ?: throw MalformedURLException("$MALFORMED_URL_EXCEPTION_MESSAGE$mEndpoint")

        addParametersToURL(builder, mRequestParams)
        // If setMethod was never called, the method string is empty and OkHttp throws
        // IllegalArgumentException.
        requestBuilder.method(mMethodString, mRequestBody)
        requestBuilder.url(builder.build())
        // Unlike init, start always authenticates with the access token.
        addAuthHeader(requestBuilder, RequestAuthenticationType.AUTHORIZATION_BEARER)

        startCallWithTokenCheck(requestBuilder, RequestAuthenticationType.AUTHORIZATION_BEARER, responseCallback)
    }
}
