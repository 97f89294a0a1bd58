package com.priverio.rest.model.receipt.data

/**
 * Every property has a default, so it can be built with no arguments. Type falls back to UNKNOWN
 * instead of null; absent amounts and codes stay null.
 */
data class TendersItem(
        /**
         * Type of tend.
         */
        var type: TenderType = TenderType.UNKNOWN,

        /**
         * Value of the tend.
         */
        var value: Double? = null,


        /**
         * Masked card number (if present).
         */
        var maskedCardNumber: String? = null,


        /**
         * Currency code of the tend.
         */
        var currencyCode: String? = null,


        /**
         * Cash back amount (if present).
         */
        var cashBack: Double? = null,


        /**
         * Change due amount (if present).
         */
        var changeDue: Double? = null,


        /**
         * Change issued amount (if present).
         */
        var changeIssued: Double? = null,


        /**
         * Change adjustment amount (if present).
         */
        var changeAdjustment: Double? = null
)
