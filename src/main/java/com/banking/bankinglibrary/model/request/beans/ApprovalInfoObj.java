package com.banking.bankinglibrary.model.request.beans;

/**
 * The business administrator's requests on what awaits approval: the list (1170) and, with an item, approving or
 * declining it (1171; action APPROVE or DECLINE, and from the detail screen the delivery date shown).
 */
public class ApprovalInfoObj extends BaseInfoObj {
    private String approvalItemId;
    private String category;
    private String action;
    private String date;

    public ApprovalInfoObj() {
        super(1170);
    }

    public ApprovalInfoObj(String approvalItemId, String category, boolean approve) {
        super(1171);
        this.approvalItemId = approvalItemId;
        this.category = category;
        this.action = approve ? "APPROVE" : "DECLINE";
    }

    public ApprovalInfoObj(String approvalItemId, String category, boolean approve, String date) {
        this(approvalItemId, category, approve);
        this.date = date;
    }
}
