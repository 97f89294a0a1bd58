/*
 * Describes one line item with Amount prices, quantity, identifiers, links, and nested fees,
 * discounts, loyalty rewards and properties.
 */
package com.priverio.rest.model.receipt.dto

/**
 * All nineteen properties are nullable and default to null, so callers may pass any subset by
 * name, and generated equals and copy cover every field.
 */
data class ItemsItem(

	val unitPrice: Amount? = null,

	val priceBeforeDiscountsFees: Amount? = null,

	val loyaltyRewards: LoyaltyRewards? = null,

	val fees: List<FeesItem>? = null,

	val unitOfMeasure: String? = null,

	val itemIDs: List<String>? = null,

	val serialNumbers: List<String>? = null,

	val description: String? = null,

	val unitListPrice: Amount? = null,

	val discounts: List<DiscountsItem>? = null,

	val buyLink: String? = null,

	val unitQuantity: Double? = null,

	val price: Amount? = null,

	val imageUrl: String? = null,

	val name: String? = null,

	val sku: String? = null,

	val brand: String? = null,

	val listPrice: Amount? = null,

	val properties: List<PropertiesItem>? = null
)
