/*
 * Holds a nullable amount, type and percent, each defaulting to null.
 */
package com.priverio.rest.model.receipt.dto

data class TaxesItem(
        val amount: Double? = null,
        val type: String? = null,
        val percent: Double? = null
)
