package com.priverio.rest.model;

import java.io.Serializable;

/**
 * What the user entered for a receipt, over what was extracted.
 */
public class UserSubmittedData implements Serializable {

    private String merchantName;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
