package com.banking.bankinglibrary.model.datacontainer.RDC;

import java.util.ArrayList;
import java.util.List;

/** The accounts that mobile check deposit offers to deposit into. */
public class RDCAccountDataContainer {
    private List<RDCAccountDetails> accounts = new ArrayList<>();

    public List<RDCAccountDetails> getAccounts() {
        return accounts;
    }
}
