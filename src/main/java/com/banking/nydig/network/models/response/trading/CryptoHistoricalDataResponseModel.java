package com.banking.nydig.network.models.response.trading;

/**
 * The asset's prices over the look-back period, oldest first.
 */
public class CryptoHistoricalDataResponseModel {
    public java.util.List<Double> prices;

    /** The latest price. */
    public double getCurrentPrice() {
        return prices.get(prices.size() - 1);
    }

    /** The price at the start of the look-back. */
    public double getOldPrice() {
        return prices.get(0);
    }

    /** The change over the look-back, in percent with two decimals. */
    public double getVariationPercentage() {
        return Math.round((getCurrentPrice() - getOldPrice()) / getOldPrice() * 10000) / 100.0;
    }
}
