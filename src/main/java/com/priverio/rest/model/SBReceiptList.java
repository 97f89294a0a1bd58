package com.priverio.rest.model;

import java.io.Serializable;

/**
 * A page of the user's receipts as the receipts endpoint returns it. Its fields come with the receipt
 * data provider.
 */
public class SBReceiptList implements Serializable {
    private java.util.List<SBReceipt> receipts = new java.util.ArrayList<>();

    public java.util.List<SBReceipt> getReceipts() {
        return receipts;
    }
}
