/*
 * Wraps one Edit describing changes to a receipt. The nested Builder assigns Edit's
 * package-private fields directly, one setter per field, and build() wraps the same Edit object
 * without copying it.
 */
package com.priverio.rest.model;

import com.priverio.rest.model.reminder.DatePeriod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditReceipt implements Serializable {

    private Edit edit;

    /**
     * Keeps the given reference, so changes made to that Edit afterwards show through getEdit().
     */
    public EditReceipt(Edit edit) {
        this.edit = edit;
    }

    public Edit getEdit() {
        return edit;
    }

    public static class Builder {

        Edit mEdit;

        public Builder() {
            mEdit = new Edit();
        }

        /**
         * Edits the passed object in place, so whoever already holds this Edit sees every setter
         * call.
         */
        public Builder(Edit edit) {
            mEdit = edit;
        }

        public Builder amount(Double amount) {
            // Setters assign whatever they get, including null. Passing null clears a field,
            // unlike SearchFilter.Builder, which skips empty values.
            mEdit.amount = amount;
            return this;
        }

        public EditReceipt build() {
            // Calling build() twice yields two EditReceipts that share one Edit, and later setter
            // calls change both.
            return new EditReceipt(mEdit);
        }

        public Builder currencyCode(String currencyCode) {
            mEdit.currencyCode = currencyCode;
            return this;
        }

        public Builder expenseType(String expenseType) {
            // No check against Edit.ExpenseType; any string is stored.
            mEdit.expenseType = expenseType;
            return this;
        }

        public Builder flagInfo(String flagInfo) {
            mEdit.flagInfo = flagInfo;
            return this;
        }

        public Builder flagType(String flagType) {
            mEdit.flagType = flagType;
            return this;
        }

        public Builder folders(List<String> folders) {
            // The list is stored by reference, so later changes to the caller's list change this
            // Edit.
            mEdit.folders = folders;
            return this;
        }

        public Builder merchantName(String merchantName) {
            mEdit.merchantName = merchantName;
            return this;
        }

        public Builder netTotalAmount(Double netTotalAmount) {
            mEdit.netTotalAmount = netTotalAmount;
            return this;
        }

        public Builder note(String note) {
            mEdit.note = note;
            return this;
        }

        public Builder receiptCategory(String receiptCategory) {
            mEdit.receiptCategory = receiptCategory;
            return this;
        }

        public Builder receiptDate(String receiptDate) {
            mEdit.receiptDate = receiptDate;
            return this;
        }

        public Builder recentlyAdded(Boolean recentlyAdded) {
            mEdit.recentlyAdded = recentlyAdded;
            return this;
        }

        public Builder returnPeriod(DatePeriod returnPeriod) {
            mEdit.returnPeriod = returnPeriod;
            return this;
        }

        public Builder subTotalAmount(Double subTotalAmount) {
            mEdit.subTotalAmount = subTotalAmount;
            return this;
        }

        public Builder taxAmount(Double taxAmount) {
            mEdit.taxAmount = taxAmount;
            return this;
        }

        public Builder taxes(ArrayList<Tax> taxes) {
            mEdit.taxes = taxes;
            return this;
        }

        public Builder tipAmount(Double tipAmount) {
            mEdit.tipAmount = tipAmount;
            return this;
        }

        public Builder warrantyPeriod(DatePeriod warrantyPeriod) {
            mEdit.warrantyPeriod = warrantyPeriod;
            return this;
        }
    }
}
