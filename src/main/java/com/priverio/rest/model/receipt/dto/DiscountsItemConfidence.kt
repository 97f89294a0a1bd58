/*
 * Parallels DiscountsItem by field name, but the amounts and percent are Strings and taxes holds
 * TaxesItemConfidence; every field defaults to null.
 */
package com.priverio.rest.model.receipt.dto

data class DiscountsItemConfidence(
	val beforeTax: String? = null,
	val description: String? = null,
	val taxes: List<TaxesItemConfidence>? = null,
	val afterTax: String? = null,
	val type: String? = null,
	val percent: String? = null)
