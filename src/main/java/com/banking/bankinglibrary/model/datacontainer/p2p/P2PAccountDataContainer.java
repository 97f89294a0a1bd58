package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.util.ArrayList;

/**
 * An account money can be sent from: its id, name, available balance and the delivery speeds it offers.
 */
public class P2PAccountDataContainer {
    private String id;
    private String name;
    private String availableBalance;
    private ArrayList<P2PTransferSpeed> transferSpeeds;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public ArrayList<P2PTransferSpeed> getTransferSpeeds() {
        return transferSpeeds;
    }

    /** The name, as the account list shows it. */
    @Override
    public String toString() {
        return name;
    }
}
