package com.banking.bankinglibrary.navigation;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

/**
 * The app's own navigation items; each id names the item in the navigation configuration and its label.
 */
public enum StaticNavigationItem {
    ACCOUNTS("Accounts"),
    BILLPAY("BillPay"),
    BMA_BILL_PAY("BmaBillPay"),
    LOCATIONS("Locations"),
    MESSAGES("Messages"),
    NYDIG("Crypto"),
    P2P("P2P"),
    RDC("RDC"),
    RECEIPTS("Receipts"),
    REWARDS("Rewards"),
    SETTINGS("Settings"),
    TRANSFERS("Transfers");

    private final String id;

    StaticNavigationItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The app's own items are its native screens. */
    public String getType() {
        return Item.TYPE_NATIVE;
    }
}
