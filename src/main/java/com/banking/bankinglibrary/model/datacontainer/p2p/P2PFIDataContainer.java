package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * A contact's financial institution: its name and phone number.
 */
public class P2PFIDataContainer {
    private String name;
    private String phoneNumber;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
