/*
 * One discount: its amount, summary, percent and type, which defaults to UNKNOWN.
 */
package com.priverio.rest.model.receipt.data

data class DiscountsItem
constructor(
    var amount: Amount? = null,
    var summary: String? = null,
    var type: DiscountType = DiscountType.UNKNOWN,
    var percent: Double? = null

)
