package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.List;

/** The user's accounts with their details, which come with the log-in answer. */
public class AccountDetailsDataContainer {
    private List<Account> accounts = new ArrayList<>();

    public List<Account> getList() {
        return accounts;
    }
}
