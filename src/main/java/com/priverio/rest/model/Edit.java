/*
 * Carries the editable fields of a receipt, with boxed types so that null means "not set". The
 * fields are package-private, and EditReceipt.Builder in the same package assigns them directly.
 * Only the return and warranty periods also have public setters. Getters return the stored
 * objects, lists included, without copying.
 */
package com.priverio.rest.model;

import androidx.annotation.StringDef;

import com.priverio.rest.model.reminder.DatePeriod;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class Edit implements Serializable {

    /**
     * The three values allowed by ExpenseType. SearchFilter.Builder treats EXPENSE_TYPE_NONE as
     * clearing its expense-type filter.
     */
    public static final String EXPENSE_TYPE_BUSINESS = "business";

    public static final String EXPENSE_TYPE_NONE = "none";

    public static final String EXPENSE_TYPE_PERSONAL = "personal";

    Double amount;

    String currencyCode;

    String expenseType;

    String flagInfo;

    String flagType;

    List<String> folders;

    String merchantName;

    Double netTotalAmount;

    String note;

    String receiptCategory;

    String receiptDate;

    Boolean recentlyAdded;

    DatePeriod returnPeriod;

    Double subTotalAmount;

    Double taxAmount;

    /**
     * Declared as ArrayList, unlike folders which is a List, and EditReceipt.Builder.taxes takes
     * an ArrayList to match.
     */
    ArrayList<Tax> taxes;

    Double tipAmount;

    DatePeriod warrantyPeriod;

    public Double getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public String getFlagInfo() {
        return flagInfo;
    }

    public String getFlagType() {
        return flagType;
    }

    public List<String> getFolders() {
        return folders;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public Double getNetTotalAmount() {
        return netTotalAmount;
    }

    public String getNote() {
        return note;
    }

    public String getReceiptCategory() {
        return receiptCategory;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public Boolean getRecentlyAdded() {
        return recentlyAdded;
    }

    public DatePeriod getReturnPeriod() {
        return returnPeriod;
    }

    public Double getSubTotalAmount() {
        return subTotalAmount;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public ArrayList<Tax> getTaxes() {
        return taxes;
    }

    public Double getTipAmount() {
        return tipAmount;
    }

    public DatePeriod getWarrantyPeriod() {
        return warrantyPeriod;
    }

    public void setReturnPeriod(DatePeriod returnPeriod) {
        this.returnPeriod = returnPeriod;
    }

    public void setWarrantyPeriod(DatePeriod warrantyPeriod) {
        this.warrantyPeriod = warrantyPeriod;
    }

    /**
     * SOURCE retention means the allowed values are checked only by lint at build time. Nothing
     * checks them at runtime, and EditReceipt.Builder.expenseType takes an unannotated String.
     */
    @StringDef({EXPENSE_TYPE_BUSINESS, EXPENSE_TYPE_PERSONAL, EXPENSE_TYPE_NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExpenseType {
    }

}
