/*
 * Mirrors TaxesItem's three field names, but every value here is a nullable String.
 */
package com.priverio.rest.model.receipt.dto

data class TaxesItemConfidence(
        val amount: String? = null,
        val type: String? = null,
        val percent: String? = null
)
