/*
 * Wraps a receipt in an analytics event under PARAM_KEY, and getReceipt reads it back from such an
 * attributes map.
 */
package com.priverio.core.analytic

import com.priverio.core.receipt.Receipt

/**
 * An event about a receipt (e.g. "DELETION"); its attributes carry the receipt.
 */
class ReceiptEvent(override val eventName: String, receipt: Receipt) : AnalyticsEvent {
    val attributes: Map<String, Any> = mapOf(PARAM_KEY to receipt)

    override val domainName: String
        get() = DomainNameBuilder(this).build()
    override val feature: String
        get() = FEATURE

    companion object {
        private const val FEATURE = "receipt"
        const val PARAM_KEY = "receipt"

        /**
         * The as? cast gives null when the key is missing or holds something other than a Receipt,
         * instead of throwing.
         */
        fun getReceipt(attributes: Map<String, Any>): Receipt? = attributes[PARAM_KEY] as? Receipt
    }
}
