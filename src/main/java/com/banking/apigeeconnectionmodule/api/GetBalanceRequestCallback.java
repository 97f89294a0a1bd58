package com.banking.apigeeconnectionmodule.api;

import com.google.android.gms.wearable.DataMap;

/** Hears the accounts' balances for the watch, as a data map, or the gateway's error. */
public interface GetBalanceRequestCallback {
    void onSuccess(DataMap response);

    void onError(ApigeeConnection.ErrorType errorMessage);
}
