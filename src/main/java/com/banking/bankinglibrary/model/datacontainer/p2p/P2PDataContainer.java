package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.util.List;

/**
 * What the send-money requests bring: the accounts to send from, the contacts to send to, and the confirmation
 * number of the money last sent.
 */
public class P2PDataContainer {
    private List<P2PAccountDataContainer> accounts;
    private List<P2PContact> contacts;
    private String confirmationNumber;

    public List<P2PAccountDataContainer> getAccounts() {
        return accounts;
    }

    public List<P2PContact> getContacts() {
        return contacts;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }
}
