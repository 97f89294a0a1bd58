/*
 * Holds a receipt's contents as nullable properties that default to null, so callers can build one
 * with any subset of values, while nested types such as Merchant and the item lists carry the
 * detail.
 */
package com.priverio.rest.model.receipt.dto

/**
 * Dates, times, codes and URLs stay raw strings with no parsing, and savings is a plain Double
 * while totals use Amount.
 */
data class Content(
    val totalBeforeDiscountsFeesTips: Amount? = null,
    val totalBeforeTips: Amount? = null,
    val loyaltyRewards: LoyaltyRewards? = null,
    val fees: List<FeesItem>? = null,
    val purchaseDate: String? = null,
    val merchant: Merchant? = null,
    val barcodes: List<BarcodesItem>? = null,
    val languageCode: String? = null,
    val tips: List<Amount>? = null,
    val deliveries: List<DeliveriesItem>? = null,
    val orderURL: String? = null,
    val total: Amount? = null,
    val discounts: List<DiscountsItem>? = null,
    val countryCode: String? = null,
    val tenders: List<TendersItem>? = null,
    val purchaseTime: String? = null,
    val savings: Double? = null,
    val currencyCode: String? = null,
    val items: List<ItemsItem>? = null,
    val customer: Customer? = null,
    val accountURL: String? = null
)
