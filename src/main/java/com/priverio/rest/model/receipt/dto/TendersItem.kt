/*
 * Holds one entry's monetary amounts, type, currency code and masked card number; all eight fields
 * are nullable and default to null.
 */
package com.priverio.rest.model.receipt.dto

data class TendersItem(
        val amount: Double? = null,
        val changeDue: Double? = null,
        val changeIssued: Double? = null,
        val type: String? = null,
        val changeAdjustment: Double? = null,
        val currencyCode: String? = null,
        val maskedCardNumber: String? = null,
        val cashBack: Double? = null
)
