/*
 * Holds the user's own values for a receipt: merchant name, date, grand and net totals, currency,
 * category and tax lines. The amounts are boxed Doubles and read null when unset.
 */
package com.priverio.rest.model;

import java.io.Serializable;

/**
 * What the user entered for a receipt, over what was extracted.
 */
public class UserSubmittedData implements Serializable {

    private String merchantName;
    private String receiptDate;
    private Double grandTotal;
    private String currencyCode;
    private String receiptCategory;
    private Double netTotalAmount;
    /**
     * Typed as ArrayList rather than List, like SBReceiptDetail's taxes.
     */
    private java.util.ArrayList<Tax> taxes;

    public String getReceiptDate() {
        return receiptDate;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getReceiptCategory() {
        return receiptCategory;
    }

    public Double getNetTotalAmount() {
        return netTotalAmount;
    }

    public java.util.ArrayList<Tax> getTaxes() {
        return taxes;
    }

    public String getMerchantName() {
        return merchantName;
    }

    /**
     * The only setter, so the merchant name is the one value a caller can change after parsing.
     */
    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
