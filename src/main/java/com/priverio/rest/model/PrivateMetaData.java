/*
 * Holds one account transaction ID, which Gson reads and writes under "accountTransactionID".
 * SearchFilter.Builder.privateMetadata reads it to add an indexed transaction-id search key.
 */
package com.priverio.rest.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PrivateMetaData implements Serializable {

    public static final String ACCOUNT_TRANSACTION_ID = "accountTransactionID";

    public static final String PRIVATE_METADATA_KEY = "privateMetadata";

    @SerializedName(ACCOUNT_TRANSACTION_ID)
    private String mAccountTransactionID;

    @SuppressWarnings("WeakerAccess")
    public PrivateMetaData(String externalAccountTransactionId) {
        this.mAccountTransactionID = externalAccountTransactionId;
    }

    @SuppressWarnings("unused")
    public String getExternalAccountTransactionId() {
        return mAccountTransactionID;
    }

}
