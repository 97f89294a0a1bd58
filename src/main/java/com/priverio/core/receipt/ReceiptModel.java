/*
 * Holds five fields set by the constructor and read through getters; they are protected so that a
 * subclass can change them.
 */
package com.priverio.core.receipt;

import java.io.Serializable;
import java.util.Objects;

/** A receipt's editable fields; equal to any receipt model with the same values. */
public class ReceiptModel implements Serializable {
    protected String currency;
    protected String date;
    protected String id;
    protected String merchant;
    protected Double total;

    public ReceiptModel(String id, String merchant, String date, Double total, String currency) {
        this.id = id;
        this.merchant = merchant;
        this.date = date;
        this.total = total;
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getMerchant() {
        return merchant;
    }

    public Double getTotal() {
        return total;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof lets subclasses match, so a MutableReceiptImpl can equal a plain
        // ReceiptModel, and null gives false.
        if (!(o instanceof ReceiptModel)) {
            return false;
        }
        ReceiptModel that = (ReceiptModel) o;
        // Objects.equals counts two nulls as equal, so two models whose totals are both null still
        // match.
        return Objects.equals(id, that.id) && Objects.equals(merchant, that.merchant) && Objects.equals(date, that.date)
                && Objects.equals(total, that.total) && Objects.equals(currency, that.currency);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal models share a hash code.
        return Objects.hash(id, merchant, date, total, currency);
    }
}
