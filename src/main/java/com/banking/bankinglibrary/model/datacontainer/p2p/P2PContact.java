package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * Someone money can be sent to: their id, name and financial institution.
 */
public class P2PContact {
    private String id;
    private String firstName;
    private String lastName;
    private P2PFIDataContainer fi;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public P2PFIDataContainer getFi() {
        return fi;
    }

    /** The name, as the contact list shows it. */
    @Override
    public String toString() {
        return firstName + " " + lastName;
    }
}
