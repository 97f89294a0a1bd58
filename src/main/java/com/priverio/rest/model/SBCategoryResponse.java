package com.priverio.rest.model;

/**
 * The category lookup the SDK keeps in its user store.
 */
public class SBCategoryResponse {
    private java.util.List<ReceiptCategory> receiptCategories = new java.util.ArrayList<>();

    public java.util.List<ReceiptCategory> getReceiptCategories() {
        return receiptCategories;
    }
}
