package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration;

/**
 * The institution's settings for business approvals (its section of the configuration): whether an approver may
 * move a payment's delivery date.
 */
public class BusinessPaymentApprovalsConfiguration {
    private boolean modifyDeliveryDateEnabled;

    public boolean getModifyDeliveryDateEnabled() {
        return modifyDeliveryDateEnabled;
    }
}
