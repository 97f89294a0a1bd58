/*
 * Holds one fee with its tax entries, each field nullable and defaulting to null.
 */
package com.priverio.rest.model.receipt.dto

data class FeesItem(

	val beforeTax: Double? = null,

	val description: String? = null,

	val taxes: List<TaxesItem>? = null,

	val afterTax: Double? = null,

	val type: String? = null
)
