package com.priverio.rest.model.receipt.dto

/**
 *
 *  Confidence values when provided
 *
 * */
data class AmountConfidence(
    val beforeTax: String? = null,
    val taxes: List<TaxesItemConfidence?>? = null,
    val afterTax: String? = null
)
