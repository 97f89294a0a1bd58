/*
 * Maps one receipt row for ORMLite. Each @DatabaseField binds a field to the column named by the
 * matching COLUMN_ constant, and queries can reuse those constants to name columns. The getters
 * and setters carry the receipt id, starred flag, expense type, note, folders, date and two
 * reminder flags, and equals compares most of them field by field.
 */
package com.priverio.core.persistence;

import com.priverio.rest.model.SBFolder;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;

import com.j256.ormlite.field.DatabaseField;

/**
 * The Pojo represents a row in the receipt table in the database
 */
public abstract class BaseRowReceipt implements BaseReceipt {

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_RECEIPT_ID = "receiptId";
    public static final String COLUMN_STARRED = "starred";
    public static final String COLUMN_EXPENSE_TYPE = "expenseType";
    public static final String COLUMN_NOTE = "note";
    public static final String COLUMN_FOLDERS = "folders";
    public static final String COLUMN_RECEIPT_DATE = "timeStamp";
    public static final String COLUMN_EXCHANGE_REMINDER = "exchangeReminder";
    public static final String COLUMN_WARRANTY_REMINDER = "warrantyReminder";

    /**
     * Generated by the database on insert, so a new object holds 0 until ORMLite creates the row
     * and writes the generated value back.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private long id;
    @DatabaseField(columnName = COLUMN_RECEIPT_ID)
    private String receiptId;
    /**
     * Boxed, so a row may hold null as well as true or false; setStarred only writes non-null
     * values.
     */
    @DatabaseField(columnName = COLUMN_STARRED)
    private Boolean starred;
    @DatabaseField(columnName = COLUMN_EXPENSE_TYPE)
    private String expenseType;
    @DatabaseField(columnName = COLUMN_NOTE)
    private String note;
    /**
     * The whole list goes into one column through the SerializableCollectionsType persister rather
     * than a separate table. It starts empty, so a new receipt has no folders.
     */
    @DatabaseField(columnName = COLUMN_FOLDERS, persisterClass = SerializableCollectionsType.class)
    private List<SBFolder> folders = new ArrayList<>();

    /**
     * Stored under the column name timeStamp, given by COLUMN_RECEIPT_DATE.
     */
    @DatabaseField(columnName = COLUMN_RECEIPT_DATE)
    private Timestamp timestamp;
    /**
     * Primitive columns default to false; their getters box them, so they never return null.
     */
    @DatabaseField(columnName = COLUMN_EXCHANGE_REMINDER)
    private boolean exchangeReminder;
    @DatabaseField(columnName = COLUMN_WARRANTY_REMINDER)
    private boolean warrantyReminder;

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setFolders(List<SBFolder> folders) {
        this.folders = folders;
    }

    @Override
    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public void setExchangeReminder(boolean exchangeReminder) {
        this.exchangeReminder = exchangeReminder;
    }

    public void setWarrantyReminder(boolean warrantyReminder) {
        this.warrantyReminder = warrantyReminder;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public Boolean getStarred() {
        return starred;
    }

    @Override
    public String getExpenseType() {
        return expenseType;
    }

    @Override
    public void setExpenseType(String expenseType) {
        this.expenseType = expenseType;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public List<SBFolder> getFolders() {
        return folders;
    }

    @Override
    public String getReceiptId() {
        return receiptId;
    }

    @Override
    public Timestamp getTimestamp() {
        return timestamp;
    }

    @Override
    public Boolean getExchangeReminder() {
        return exchangeReminder;
    }

    @Override
    public Boolean getWarrantyReminder() {
        return warrantyReminder;
    }

    @Override
    public String toString() {
        return "{" +
                "id=" + id +
                ", receiptId=" + receiptId +
                ", starred=" + starred +
                ", expenseType=" + expenseType +
                ", note=" + note +
                ", folders=" + folders.toString() +
                ", timestamp=" + timestamp +
                ", exchangeReminder=" + exchangeReminder +
                ", warrantyReminder=" + warrantyReminder +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Comparing getClass means receipts of different concrete subclasses are never equal, even
        // when every field matches.
        if (getClass() != o.getClass()) return false;
        final BaseRowReceipt that = (BaseRowReceipt) o;
        // The timestamp is not appended, so two receipts that differ only in date compare equal.
        // Folders are compared with List.equals, element by element in order.
        EqualsBuilder eQb = new EqualsBuilder();
        eQb.append(this.getId(), that.getId());

        eQb.append(this.getStarred(), that.getStarred());
        eQb.append(this.getExpenseType(), that.getExpenseType());
        eQb.append(this.getNote(), that.getNote());
        eQb.append(this.getFolders(), that.getFolders());
        eQb.append(this.getReceiptId(), that.getReceiptId());
        eQb.append(this.getExchangeReminder(), that.getExchangeReminder());
        eQb.append(this.getWarrantyReminder(), that.getWarrantyReminder());

        return eQb.isEquals();
    }
}
