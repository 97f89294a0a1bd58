package com.banking.nydig.network.models.response;

/** The signed-in user's trade limits for the account. */
public class UserTradeConfigsModel {
    private double minBuyAmount;
    private double maxBuyAmount;

    public double getMinBuyAmount() {
        return minBuyAmount;
    }

    public double getMaxBuyAmount() {
        return maxBuyAmount;
    }
}
