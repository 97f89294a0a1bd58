/*
 * Holds one fee's amount, summary and kind, which defaults to UNKNOWN.
 */
package com.priverio.rest.model.receipt.data

data class FeesItem(
    var amount: Amount? = null,
    var summary: String? = null,
    var type: FeeType = FeeType.UNKNOWN
)
