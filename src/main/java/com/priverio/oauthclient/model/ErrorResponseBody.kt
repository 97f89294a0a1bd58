/*
 * Reads a JSON error reply and exposes a code and message that are never null, putting fixed
 * fallback strings in place of any missing field.
 */
package com.priverio.oauthclient.model

import com.google.gson.annotations.SerializedName

data class ErrorResponseBody(
	@SerializedName("code") private val _code: String? = null,
	@SerializedName("name") private val name: String? = null,
	@SerializedName("message") private val _message: String? = null
) {

	companion object {
		const val ERROR_CODE_FAILED_TO_PARSE_RESPONSE = "failed_to_parse_response"
		const val ERROR_MESSAGE_FAILED_TO_PARSE_RESPONSE = "Unable to parse error response"
	}

	val code : String
		get() = _code ?: ERROR_CODE_FAILED_TO_PARSE_RESPONSE

	val message : String
		get() = _message ?: ERROR_MESSAGE_FAILED_TO_PARSE_RESPONSE

}

/**
 * Works on a null receiver too, so callers get the same fallbacks when no error body was parsed at
 * all.
 */
val ErrorResponseBody?.codeOrDefault: String
	get() = this?.code ?: ErrorResponseBody.ERROR_CODE_FAILED_TO_PARSE_RESPONSE
val ErrorResponseBody?.messageOrDefault: String
	get() = this?.message?: ErrorResponseBody.ERROR_MESSAGE_FAILED_TO_PARSE_RESPONSE
