/*
 * Declares a getter and a setter for each of a receipt's five fields, with the total as a nullable
 * Double and the rest as Strings.
 */
package com.priverio.core.receipt;

/** A receipt's fields, to read and change. */
public interface MutableReceipt {
    String getCurrency();

    String getDate();

    String getId();

    String getMerchant();

    Double getTotal();

    void setCurrency(String currency);

    void setDate(String date);

    void setId(String id);

    void setMerchant(String merchant);

    void setTotal(Double total);
}
