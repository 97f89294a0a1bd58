package com.priverio.transactionmatcher;

import com.priverio.rest.model.SBReceipt;

import java.util.List;
import java.util.Map;

/** Told the matches found (as a map and as a list), or the failure's code and message. */
public interface TransactionMatcherListener {
    void onMatched(Map<ExternalAccountTransaction, SBReceipt> matches);

    void onMatched(List<MatchedExternalAccountTransaction> matches);

    void hasFailed(int errorCode, String message);
}
