package com.priverio.rest.model.receipt.dto

/**
 *
 *  Monetary values for the transaction
 *
 * */
data class Amount(
    val beforeTax: Double? = null,
    val taxes: List<TaxesItem?>? = null,
    val afterTax: Double? = null
)
