/*
 * Analytics event for transactions; buildMap wraps a draft receipt and an error in a
 * TransactionImpl and stores it in a mutable map under PARAM_KEY.
 */
package com.priverio.core.analytic

import com.priverio.core.persistence.draftreceipt.DraftReceipt

class TransactionEvent : AnalyticsEvent {
    companion object {
        private const val FEATURE = "transaction"
        const val TRANSACTION_EVENT = "transaction-event"
        const val PARAM_KEY = "draft-receipt"
        fun buildMap(
            draftReceipt: DraftReceipt,
            transactionError: Transaction.Error = Transaction.Error.NO_ERROR
        ): Map<String, Any?> = mutableMapOf(PARAM_KEY to TransactionImpl(draftReceipt, transactionError))
    }

    /**
     * Rebuilt on each access by passing this event to DomainNameBuilder.
     */
    override val domainName: String
        get() = DomainNameBuilder(this).build()
    override val feature: String
        get() = FEATURE
    override val eventName: String
        get() = TRANSACTION_EVENT
}
