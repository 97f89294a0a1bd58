/*
 * Describes one purchased line item: its identity, links, unit and total pricing, discounts, fees
 * and rewards.
 */
package com.priverio.rest.model.receipt.data

import java.net.URL

/**
 * Every field defaults to null, so ItemsItem() is valid, and the discount and fee lists may
 * contain null entries.
 */
data class ItemsItem(
    var name: String? = null,
    var summary: String? = null,
    var brand: String? = null,
    var imageURL: URL? = null,
    var purchaseURL: URL? = null,
    var sku: String? = null,
    var serialNumbers: List<String>? = null,
    var properties: List<PropertiesItem?>? = null,
    var unitOfMeasure: String? = null,
    var unitQuantity: Double? = null,
    var unitListPrice: Amount? = null,
    var unitPrice: Amount? = null,
    var listPrice: Amount? = null,
    var priceBeforeDiscountsFees: Amount? = null,
    var discounts: List<DiscountsItem?>? = null,
    var fees: List<FeesItem?>? = null,
    var price: Amount? = null,
    var rewards: Reward? = null
)
