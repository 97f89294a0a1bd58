/*
 * Answers requests in demo mode with canned responses from a Parser and never calls chain.proceed,
 * so no network traffic occurs. Each request is reduced to an HTTP request line plus its body
 * text, and the parser's result is turned into an OkHttp response.
 */
package app.network

import com.di.httpsim.Parser
import com.di.httpsim.Response as SimResponse
import logging.AppLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

class HttpSimInterceptor : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		val original = chain.request()
		val path = original.url.encodedPath
		val query = original.url.query
		// For example, a GET to /v1/epoxy/accounts with query crossUserAccounts=true gives the
		// lookup key "GET /v1/epoxy/accounts?crossUserAccounts=true HTTP/1.1".
		val uri = if (query != null) "$path?$query" else path

		val requestUrl = "${original.method} $uri HTTP/1.1"
		AppLogger.log("Demo App HttpSim RequestUrl:  %s", requestUrl)

		// Any request body is written into an okio Buffer and read back as UTF-8 text for the
		// lookup.
		val response: SimResponse = Parser.getInstance().getResponse(requestUrl, emptyMap(), original.body?.let { Buffer().apply { it.writeTo(this) }.readUtf8() })

		// Manufacture response
		val builder = Response.Builder().apply {
			// request is required.
			request(original)
			// protocol is required.
			protocol(Protocol.HTTP_1_1)
			if (response.body != null) {
				message("")
				code(response.statusCode)
				val mediaType = (response.headers["Content-type"] ?: "application/json").toMediaType()
				addHeader(ApiClient.IS_VALID_RESPONSE, "true")
				body(response.body.toResponseBody(mediaType))
			} else {
				message("")
				body("".toResponseBody(JSON_MEDIA_TYPE))
				code(500)
			}
		}
		AppLogger.log("Demo App HttpSim Response:  %s", response.body ?: "Empty HttpSim Response")
		// This header is added after either branch, so a successful reply can carry two
		// Content-type headers.
		builder.addHeader("Content-type", "application/json")
		return builder.build()
	}

	companion object {
		val JSON_MEDIA_TYPE = "application/json".toMediaType()
	}
}
