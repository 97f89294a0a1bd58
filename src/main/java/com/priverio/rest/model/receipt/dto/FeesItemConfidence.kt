/*
 * Mirrors the fields of FeesItem, but keeps amounts as nullable Strings and taxes as
 * TaxesItemConfidence entries.
 */
package com.priverio.rest.model.receipt.dto

data class FeesItemConfidence(

    val beforeTax: String? = null,

    val description: String? = null,

    val taxes: List<TaxesItemConfidence>? = null,

    val afterTax: String? = null,

    val type: String? = null
)
