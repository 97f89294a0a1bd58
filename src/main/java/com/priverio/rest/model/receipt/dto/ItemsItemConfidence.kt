/*
 * Holds one receipt line item as plain values. Money fields are AmountConfidence, and fees,
 * discounts and loyalty rewards use their own nested types, while names, links and identifiers
 * stay strings.
 */
package com.priverio.rest.model.receipt.dto

/**
 * Every one of the nineteen properties defaults to null, so any subset can be supplied; the
 * generated equals and copy cover them all.
 */
data class ItemsItemConfidence(
    val unitPrice: AmountConfidence? = null,
    val priceBeforeDiscountsFees: AmountConfidence? = null,
    val loyaltyRewards: LoyaltyRewardsConfidence? = null,
    val fees: List<FeesItemConfidence>? = null,
    val unitOfMeasure: String? = null,
    val itemIDs: List<String>? = null,
    val serialNumbers: List<String>? = null,
    val description: String? = null,
    val unitListPrice: AmountConfidence? = null,
    val discounts: List<DiscountsItemConfidence>? = null,
    val buyLink: String? = null,
    val unitQuantity: String? = null,
    val price: AmountConfidence? = null,
    val imageUrl: String? = null,
    val name: String? = null,
    val sku: String? = null,
    val brand: String? = null,
    val listPrice: AmountConfidence? = null,
    val properties: List<PropertiesItem>? = null
)
