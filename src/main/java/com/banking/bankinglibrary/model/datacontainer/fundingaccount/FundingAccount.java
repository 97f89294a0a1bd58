/*
 * Read-only record of a funding account: its id, nickname and provider account number, all strings
 * that no setter writes.
 */
package com.banking.bankinglibrary.model.datacontainer.fundingaccount;

/** An account bills are paid from. */
public class FundingAccount {
    private String fundingAccId;
    private String nickName;
    private String providerAccountNumber;

    public String getFundingAccId() {
        return fundingAccId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProviderAccountNumber() {
        return providerAccountNumber;
    }
}
