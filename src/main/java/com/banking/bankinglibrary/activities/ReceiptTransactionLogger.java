/*
 * Logs the progress of each receipt transaction it is handed. As a Function1 from Transaction to
 * Unit, Kotlin code can take it as a plain lambda. Each call writes one debug line and returns
 * Unit.
 */
package com.banking.bankinglibrary.activities;

import com.priverio.core.analytic.Transaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.AppLogger;

/** The receipts screen's transaction observer: each receipt transaction's progress is logged. */
public final class ReceiptTransactionLogger implements Function1<Transaction, Unit> {
    public final ReceiptsActivity receiptsActivity;

    public ReceiptTransactionLogger(ReceiptsActivity receiptsActivity) {
        this.receiptsActivity = receiptsActivity;
    }

    @Override
    public Unit invoke(Transaction transaction) {
        // Logs the transaction's local id, its status and its error, in that order.
        AppLogger.getLogger().debug("Receipt transaction %s: %s %s", transaction.getLocalId(), transaction.getStatus(),
                transaction.getError());
        return Unit.INSTANCE;
    }
}
