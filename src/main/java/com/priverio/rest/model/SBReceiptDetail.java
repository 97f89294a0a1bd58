/*
 * Adds a receipt's detail to the list fields: shared metadata, country, tax lines, tax, subtotal
 * and tip amounts as text, and a flag type with its info. Only the shared metadata gets a new
 * setter here. The id and user-data setters are inherited from SBReceipt.
 */
package com.priverio.rest.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A receipt with its editable detail: the user's data and metadata, and the amounts as the user sees them (localised text). */
public class SBReceiptDetail extends SBReceipt implements Serializable {
    /**
     * Settable so a SharedMetaData built by buildMetadata can replace the server's copy before the
     * receipt is sent back.
     */
    private SharedMetaData sharedMetaData;
    private String country;
    /**
     * Each Tax carries a Double amount, while taxAmount below is a String, so the two can't be
     * compared without parsing.
     */
    private ArrayList<Tax> taxes;
    private String taxAmount;
    private String subTotalAmount;
    private String tipAmount;
    private String flagType;
    private String flagInfo;

    public SharedMetaData getSharedMetaData() {
        return sharedMetaData;
    }

    public void setSharedMetaData(SharedMetaData sharedMetaData) {
        this.sharedMetaData = sharedMetaData;
    }

    public String getCountry() {
        return country;
    }

    public ArrayList<Tax> getTaxes() {
        return taxes;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getSubTotalAmount() {
        return subTotalAmount;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public String getFlagType() {
        return flagType;
    }

    public String getFlagInfo() {
        return flagInfo;
    }
}
