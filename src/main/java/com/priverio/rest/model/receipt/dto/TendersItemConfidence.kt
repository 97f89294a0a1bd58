/*
 * Mirrors TendersItem field for field, with each of the eight values typed as a nullable String
 * instead of Double.
 */
package com.priverio.rest.model.receipt.dto

data class TendersItemConfidence(
        val amount: String? = null,
        val changeDue: String? = null,
        val changeIssued: String? = null,
        val type: String? = null,
        val changeAdjustment: String? = null,
        val currencyCode: String? = null,
        val maskedCardNumber: String? = null,
        val cashBack: String? = null
)
