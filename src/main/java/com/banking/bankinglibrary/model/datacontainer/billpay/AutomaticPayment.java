package com.banking.bankinglibrary.model.datacontainer.billpay;

/**
 * An automatic payment of a payee's bills: the amount (the amount due, the minimum due or a fixed amount), how many
 * days before the due date it is sent, the email told of each payment, and when it ends (never, or after a number of
 * payments). The one being configured is kept in the session while its screens are filled in.
 */
public class AutomaticPayment {
    public String payeeId;
    public String payeeName;
    public String amountOption;
    public String fixedAmount;
    public int daysBeforeDueDate;
    public String email;
    public int numberOfPayments;
}
