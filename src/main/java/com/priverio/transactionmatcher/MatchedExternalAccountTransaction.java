package com.priverio.transactionmatcher;

import com.priverio.rest.model.SBReceipt;

/** A transaction with the receipt found for it. */
public interface MatchedExternalAccountTransaction extends ExternalAccountTransaction {
    SBReceipt getReceipt();
}
