package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.List;

/**
 * What the transfer requests bring: the accounts money can move between, and the last transfer priced or made
 * (its fee, and once made its confirmation number).
 */
public class TransferDataContainer {
    private List<Account> accounts;
    private String fee;
    private String confirmationNumber;

    public List<Account> getAccounts() {
        return accounts;
    }

    public String getFee() {
        return fee;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }
}
