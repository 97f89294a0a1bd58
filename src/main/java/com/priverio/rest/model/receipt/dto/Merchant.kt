/*
 * Groups optional merchant details as nullable strings, plus addressLines as a nullable list of
 * strings.
 */
package com.priverio.rest.model.receipt.dto

/**
 * Every parameter defaults to null, so Merchant() builds a valid empty instance.
 */
data class Merchant(

	val taxIdNumber: String? = null,

	val geoLocation: String? = null,

	val merchantID: String? = null,

	val channel: String? = null,

	val name: String? = null,

	val telephone: String? = null,

	val categoryCode: String? = null,

	val addressLines: List<String>? = null,

	val storeID: String? = null,

	val email: String? = null,

	val url: String? = null
)
