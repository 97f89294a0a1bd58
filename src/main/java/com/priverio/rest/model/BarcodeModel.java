/*
 * Serializable value holding a barcode's type and text. equals and hashCode both depend on those
 * two fields, so barcodes with the same type and text count as duplicates in hash-based
 * collections.
 */
package com.priverio.rest.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class BarcodeModel implements Serializable {

    private String barcodeType;

    private String text;

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) return true;

        if (this == obj) return true;
        if (obj == null) return false;
        // Exact class comparison means an instance of a subclass never equals a plain
        // BarcodeModel, and the reverse holds too.
        if (getClass() != obj.getClass())
            return false;

        BarcodeModel other = (BarcodeModel) obj;

        // Two barcodes are equal when both text and barcode type match under the
        // EqualsBuilder comparison.
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(getText(), other.getText());
        builder.append(getBarcodeType(), other.getBarcodeType());

        return builder.isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same fields that equals compares, keeping equal objects' hashes equal. A
        // field added to one method must be added to the other.
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(getText());
        builder.append(getBarcodeType());
        return builder.toHashCode();
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public String getText() {
        return text;
    }

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
    }

    public void setText(String text) {
        this.text = text;
    }
}
