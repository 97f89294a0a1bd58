/*
 * Immutable discount value: the amounts and percent are Doubles, taxes is a TaxesItem list, and
 * every field defaults to null.
 */
package com.priverio.rest.model.receipt.dto

data class DiscountsItem(
	val beforeTax: Double? = null,
	val description: String? = null,
	val taxes: List<TaxesItem>? = null,
	val afterTax: Double? = null,
	val type: String? = null,
	val percent: Double? = null)
