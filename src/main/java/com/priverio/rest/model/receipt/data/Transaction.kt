package com.priverio.rest.model.receipt.data

import java.util.Date

/**
 * Every property is a nullable var defaulting to null, so any field may be absent. Equality and
 * hashCode cover all properties, so changing one breaks lookups in hash-based sets or maps holding
 * the instance.
 */
data class Transaction(

        /**
         * Summary of the transaction.
         */
        var summary: String? = null,


        /**
         * Value of the transaction.
         */
        var value: Double? = null,


        /**
         * The id of the transaction.
         */
        var id: String? = null,


        /**
         * The date of the transaction.
         */
        var date: Date? = null,


        /**
         * Currency code of the transaction.
         */
        var currencyCode: String? = null,


        /**
         * Masked account number from which transaction was initiated or charged to (if present).
         */
        var maskedAccountNumber: String? = null,


        /**
         * The posted time of the transaction.
         */
        var postedAt: Date? = null,


        /**
         * Merchant descriptor for this transaction
         */
        var merchant: String? = null
)
