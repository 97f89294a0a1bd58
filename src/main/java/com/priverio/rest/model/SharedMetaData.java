/*
 * Holds a receipt's shared metadata: expense type, category, note and folders. buildMetadata is
 * the one way shown to fill it.
 */
package com.priverio.rest.model;

import java.io.Serializable;
import java.util.List;

/** The metadata a user shares on a receipt: its expense type, a note and its folders. */
public class SharedMetaData implements Serializable {
    private String expenseType;
    private String receiptCategory;
    private String note;
    private List<String> folders;

    /**
     * Leaves receiptCategory null because no parameter sets it. The folders list is stored as
     * given, not copied, so later changes to the caller's list show here.
     */
    public static SharedMetaData buildMetadata(String expenseType, String note, List<String> folders) {
        SharedMetaData metaData = new SharedMetaData();
        metaData.expenseType = expenseType;
        metaData.note = note;
        metaData.folders = folders;
        return metaData;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public String getReceiptCategory() {
        return receiptCategory;
    }

    public String getNote() {
        return note;
    }

    public List<String> getFolders() {
        return folders;
    }
}
