/*
 * Assembles a receipt from nested optional parts, with id as its only required field.
 */
package com.priverio.rest.model.receipt.dto

import java.util.Date

/**
 * Construction needs only id, e.g. Receipt(id = "r1"); generated equality compares all ten
 * properties.
 */
data class Receipt(

	val sourceDocument: SourceDocument? = null,

	val accountMetadata: AccountMetadata? = null,

	val clientPrivateMetaData: ClientPrivateMetaData? = null,

	val confidence: Confidence? = null,

	val id: String,

	val arrivalDateTime: Date? = null,

	val type: String? = null,

	val userMetadata: UserMetadata? = null,

	val content: Content? = null,

	val status: Status? = null
)
