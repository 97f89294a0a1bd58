package com.banking.nydig.network.models.response;

/**
 * The signed-in customer's crypto user.
 */
public class CryptoUserResponseModel {
    public String id;
    public String status;
}
