package com.banking.bankinglibrary.model.request.beans;

/**
 * The transfer requests: the accounts (1050), a transfer priced (1051) or made (1052) from one account to another.
 */
public class TransferInfoObj extends BaseInfoObj {
    private String fromAccountId;
    private String toAccountId;
    private String amount;

    public TransferInfoObj(int requestType) {
        super(requestType);
    }

    public TransferInfoObj(int requestType, String fromAccountId, String toAccountId, String amount) {
        super(requestType);
        this.fromAccountId = fromAccountId;
        this.toAccountId = toAccountId;
        this.amount = amount;
    }
}
