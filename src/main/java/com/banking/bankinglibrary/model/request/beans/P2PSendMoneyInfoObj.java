package com.banking.bankinglibrary.model.request.beans;

/**
 * The send-money requests: the accounts and contacts (1060), or money sent from an account to a contact at a
 * delivery speed, with a memo (1061).
 */
public class P2PSendMoneyInfoObj extends BaseInfoObj {
    private String accountId;
    private String contactId;
    private String amount;
    private String deliverySpeed;
    private String memo;

    public P2PSendMoneyInfoObj() {
        super(1060);
    }

    public P2PSendMoneyInfoObj(String accountId, String contactId, String amount, String deliverySpeed, String memo) {
        super(1061);
        this.accountId = accountId;
        this.contactId = contactId;
        this.amount = amount;
        this.deliverySpeed = deliverySpeed;
        this.memo = memo;
    }
}
