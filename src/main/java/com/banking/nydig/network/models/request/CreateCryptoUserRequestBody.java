package com.banking.nydig.network.models.request;

/**
 * The crypto user to create for the signed-in customer, with the account that funds trades.
 */
public class CreateCryptoUserRequestBody {
    public String accountId;
    public boolean agreementsAccepted;
}
