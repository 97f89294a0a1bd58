package com.banking.apigeeconnectionmodule.api;

import com.google.android.gms.wearable.DataMap;

/** Hears an account's transactions for the watch, as a data map, or the gateway's error. */
public interface GetTransactionMapCallback {
    void onSuccess(DataMap response);

    void onError(ApigeeConnection.ErrorType errorMessage);
}
