/*
 * A bill-payment request whose payment details are fixed at construction, with the delivery
 * method, address and phone number set afterwards only when needed.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.common.Address;

/** Schedules a bill payment (1019). */
public class SchedulePaymentInfoObj extends BillPayBaseInfoObj {
    private final String fundingAccountId;
    private final String payeeId;
    private final String amount;
    private final String paymentDate;
    private final String memo;
    private final String fee;
    /**
     * These are the optional parts. Gson leaves out null fields, so whichever of these stays unset
     * is absent from the body NetworkService sends.
     */
    private String deliveryMethod;
    private Address address;
    private PhoneNumber phoneNumber;

    public SchedulePaymentInfoObj(String fundingAccountId, String payeeId, String amount, String paymentDate,
                                  String memo, String fee) {
        super(1019);
        this.fundingAccountId = fundingAccountId;
        this.payeeId = payeeId;
        this.amount = amount;
        this.paymentDate = paymentDate;
        this.memo = memo;
        this.fee = fee;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * This is serialized as a nested object with a number member; one whose number was never set
     * goes out as an empty object.
     */
    public static class PhoneNumber {
        private String number;

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
