package com.banking.nydig.network.models.response.trading;

/**
 * The asset's prices over the look-back period, oldest first.
 */
public class CryptoHistoricalDataResponseModel {
    public java.util.List<Double> prices;
}
