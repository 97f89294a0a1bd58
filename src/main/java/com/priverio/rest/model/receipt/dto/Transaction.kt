/*
 * Holds one receipt transaction's fields; every field is nullable and defaults to null, so a
 * partial record can still be built or parsed.
 */
package com.priverio.rest.model.receipt.dto

import java.util.Date

data class Transaction(
    val summary: String? = null,
    val amount: Double? = null,
    val id: String? = null,
    val transactionDate: Date? = null,
    val currencyCode: String? = null,
    val maskedAccountNumber: String? = null,
    val postedDate: Date? = null,
    val merchantName: String? = null
)
