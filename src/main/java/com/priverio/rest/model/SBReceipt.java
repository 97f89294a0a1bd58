/*
 * Holds one receipt's summary: its id, date and merchant id as text, and nested Total, Merchant
 * and Display parts beside the user's own entries. Only the id and the user-submitted data have
 * setters, so a caller can attach edited entries while the extracted total and merchant stay as
 * received. The nested classes are Serializable too, as Java serialization needs for every object
 * the receipt holds.
 */
package com.priverio.rest.model;

import java.io.Serializable;

/**
 * A receipt as the receipts list returns it.
 */
public class SBReceipt implements Serializable {

    private String id;

    private String receiptDate;

    private String merchantID;

    private Total total;

    private Merchant merchant;

    private Display display;

    /**
     * Replaceable through setUserSubmittedData, so an edited copy can sit next to the extracted
     * values rather than overwrite them.
     */
    private UserSubmittedData userSubmittedData;

    private PrivateMetaData privateMetaData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public Total getTotal() {
        return total;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public Display getDisplay() {
        return display;
    }

    public UserSubmittedData getUserSubmittedData() {
        return userSubmittedData;
    }

    public void setUserSubmittedData(UserSubmittedData userSubmittedData) {
        this.userSubmittedData = userSubmittedData;
    }

    public PrivateMetaData getPrivateMetaData() {
        return privateMetaData;
    }

    /**
     * The amounts are boxed Doubles, so a getter returns null rather than 0 when no value was set,
     * and unboxing one unchecked throws.
     */
    public static class Total implements Serializable {
        private Double grand;

        private String currencyCode;
        private Double netTotalAmount;

        public Double getNetTotalAmount() {
            return netTotalAmount;
        }

        public Double getGrand() {
            return grand;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }
    }

    public static class Merchant implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Not the same Display as SBReceiptDetailResponse.Display. Its flag is a primitive boolean, so
     * a receipt without a value reads false.
     */
    public static class Display implements Serializable {
        private boolean validationRequired;

        public boolean isValidationRequired() {
            return validationRequired;
        }
    }
}
