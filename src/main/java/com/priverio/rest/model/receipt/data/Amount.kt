package com.priverio.rest.model.receipt.data

/**
 * Every field defaults to null, so a missing amount stays null, not zero.
 */
data class Amount
/**
 * @param beforeTax amount before tax
 * @param taxes A list of taxes that is applied
 * @param afterTax amount after tax
 */ constructor(
    var beforeTax: Double? = null,
    var taxes: List<TaxesItem?>? = null,
    var afterTax: Double? = null
)
