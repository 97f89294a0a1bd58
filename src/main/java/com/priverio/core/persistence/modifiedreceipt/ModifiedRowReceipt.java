/*
 * Maps one row of the modified_receipt table through ORMLite, with every value declared here held
 * as a String. fromModifiedReceipt builds a row from any ModifiedReceipt, copying only values that
 * are present, and the BaseRowReceipt setters take the shared fields. equals combines the base
 * class check with a field-by-field comparison of the values declared here.
 */
package com.priverio.core.persistence.modifiedreceipt;


import com.priverio.core.persistence.BaseRowReceipt;

import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.StringUtils;

import org.apache.commons.lang3.builder.EqualsBuilder;

import com.j256.ormlite.field.DatabaseField;

/**
 * POJO for a receipt that is persisted in the modified_receipt table.
 *
 */
@Deprecated
@DatabaseTable(tableName="modified_receipt")
public class ModifiedRowReceipt extends BaseRowReceipt implements ModifiedReceipt {
    /**
     * Column names used by the annotations below; the currency field maps to the column
     * "currencyCode".
     */
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_AMOUNT = "amount";
    public static final String COLUMN_CURRENCY = "currencyCode";
    public static final String COLUMN_RETAILER = "retailer";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_USER = "user";

    @DatabaseField(columnName = COLUMN_DATE)
    private String date;

    @DatabaseField(columnName = COLUMN_TIME)
    private String time;

    @DatabaseField(columnName = COLUMN_AMOUNT)
    private String amount;

    @DatabaseField(columnName = COLUMN_CURRENCY)
    private String currency;

    @DatabaseField(columnName = COLUMN_RETAILER)
    private String retailer;

    @DatabaseField(columnName = COLUMN_CATEGORY)
    private String category;

    @DatabaseField(columnName = COLUMN_USER)
    private String user;


    /**
     * The base class must also report equal. amount is not compared, so two rows that
     * differ only in amount are equal here.
     */
    @Override
    public boolean equals(Object o) {
        // The base class comparison runs first, so it also decides the result when the argument is
        // null.
        if (!super.equals(o)) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        ModifiedRowReceipt that = (ModifiedRowReceipt) o;

        // EqualsBuilder compares each pair with equals and treats two nulls as equal.
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(getDate(), that.getDate());
        builder.append(getTime(), that.getTime());
        builder.append(getCurrency(), that.getCurrency());
        builder.append(getRetailer(), that.getRetailer());
        builder.append(getCategory(), that.getCategory());
        builder.append(getUser(), that.getUser());

        return builder.isEquals();

    }

    @Override
    public String getAmount() {
        return amount;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public String getRetailer() {
        return retailer;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getUser() {
        return user;
    }


    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRetailer(String retailer) {
        this.retailer = retailer;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void setUser(String user) {
        this.user = user;
    }


    @Override
    public String toString() {
        // Labels the currency value with its column name, currencyCode.
        return new StringBuilder(super.toString())
                .append(", date=" + date
                        + ", time=" + time
                        + ", amount=" + amount
                        + ", currencyCode=" + currency
                        + ", retailer=" + retailer
                        + ", category=" + category
                        + ", user=" + user
                        + "}").toString();
    }

    /**
     * Copies a ModifiedReceipt into a new row, skipping absent values so that the row's own
     * defaults remain. For example, a receipt with currency "" and retailer "Shop" yields a row
     * with null currency and retailer "Shop".
     */
    public static ModifiedRowReceipt fromModifiedReceipt(ModifiedReceipt receipt) {
        ModifiedRowReceipt row = new ModifiedRowReceipt();

        // These three values are copied only when non-null; a null leaves whatever default
        // BaseRowReceipt gives the row.
        if (receipt.getStarred() != null) {
            row.setStarred(receipt.getStarred());
        }

        if (receipt.getExchangeReminder() != null) {
            row.setExchangeReminder(receipt.getExchangeReminder());
        }

        if (receipt.getWarrantyReminder() != null) {
            row.setWarrantyReminder(receipt.getWarrantyReminder());
        }

        // Values that fail StringUtils.isNotEmpty are skipped, and the row field keeps its
        // default, which is null for the fields declared here.
        if (StringUtils.isNotEmpty(receipt.getCurrency())) {
            row.setCurrency(receipt.getCurrency());
        }

        if (StringUtils.isNotEmpty(receipt.getRetailer())) {
            row.setRetailer(receipt.getRetailer());
        }

        if (StringUtils.isNotEmpty(receipt.getAmount())) {
            row.setAmount(receipt.getAmount());
        }

        if (StringUtils.isNotEmpty(receipt.getDate())) {
            row.setDate(receipt.getDate());
        }

        if (StringUtils.isNotEmpty(receipt.getCategory())) {
            row.setCategory(receipt.getCategory());
        }

        if (StringUtils.isNotEmpty(receipt.getTime())) {
            row.setTime(receipt.getTime());
        }

        if (StringUtils.isNotEmpty(receipt.getExpenseType())) {
            row.setExpenseType(receipt.getExpenseType());
        }

        // getFolders() is dereferenced directly, so a receipt returning null folders throws
        // NullPointerException here; an empty list is skipped.
        if (!receipt.getFolders().isEmpty()) {
            row.setFolders(receipt.getFolders());
        }

        if (StringUtils.isNotEmpty(receipt.getNote())) {
            row.setNote(receipt.getNote());
        }

        if (StringUtils.isNotEmpty(receipt.getReceiptId())) {
            row.setReceiptId(receipt.getReceiptId());
        }

        // Copied unconditionally, so a null or empty user is carried into the row.
        row.setUser(receipt.getUser());

        return row;
    }
}
