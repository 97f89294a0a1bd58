package com.banking.bankinglibrary.model.datacontainer.fundingaccount;

import java.util.ArrayList;
import java.util.List;

/** The accounts the user can pay bills from (answer to 1077). */
public class FundingAccountDataContainer {
    private List<FundingAccount> fundingAccounts = new ArrayList<>();

    public List<FundingAccount> getFundingAccounts() {
        return fundingAccounts;
    }
}
