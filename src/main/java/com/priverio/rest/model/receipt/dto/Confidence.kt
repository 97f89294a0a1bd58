/*
 * A data-only holder for receipt confidence values, with nested confidence types for amounts,
 * fees, discounts, tenders, deliveries and items.
 */
package com.priverio.rest.model.receipt.dto

/**
 * Every property is nullable and defaults to null, so an instance can be built from any subset of
 * fields. A list left unset is null, not empty. The generated equals, hashCode and copy use all
 * properties.
 */
data class Confidence(

    val totalBeforeDiscountsFeesTips: AmountConfidence? = null,
    val totalBeforeTips: AmountConfidence? = null,
    val loyaltyRewards: LoyaltyRewardsConfidence? = null,
    val fees: List<FeesItemConfidence>? = null,
    val purchaseDate: String? = null,
    val merchant: Merchant? = null,
    val barcodes: List<BarcodesItem>? = null,
    val languageCode: String? = null,
    val tips: List<AmountConfidence>? = null,
    val deliveries: List<DeliveriesItemConfidence>? = null,
    val orderURL: String? = null,
    val total: AmountConfidence? = null,
    val discounts: List<DiscountsItemConfidence>? = null,
    val countryCode: String? = null,
    val tenders: List<TendersItemConfidence>? = null,
    val purchaseTime: String? = null,
    val savings: String? = null,
    val currencyCode: String? = null,
    val items: List<ItemsItemConfidence>? = null,
    val customer: Customer? = null,
    val accountURL: String? = null
)
