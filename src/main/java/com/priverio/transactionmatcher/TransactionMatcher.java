package com.priverio.transactionmatcher;

import java.util.List;

/** Finds the user's receipts for a host app's bank transactions. */
public interface TransactionMatcher {
    void matchTransaction(List<ExternalAccountTransaction> transactions, TransactionMatcherListener listener);
}
