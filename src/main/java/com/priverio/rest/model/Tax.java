package com.priverio.rest.model;

import java.io.Serializable;

/**
 * One tax line of a receipt.
 */
public class Tax implements Serializable {

    private String type;

    private Double amount;

    public String getType() {
        return type;
    }

    public Double getAmount() {
        return amount;
    }
}
