package com.banking.apigeeconnectionmodule.api;

import java.util.ArrayList;

import di.com.commonmodule.datacontainers.WearBalance;

/** Hears the accounts' balances, or the gateway's error. */
public interface BalanceResponseHandler {
    void onBalancesReceived(ArrayList<WearBalance> balances);

    void onBalanceError(ApigeeConnection.ErrorType error);
}
