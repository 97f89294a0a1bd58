package com.banking.bankinglibrary.model.datacontainer;

/** The institution's data on the customer: the segment the customer belongs to. */
public class FICustomerDataContainer {
    private String segmentId;

    public String getSegmentId() {
        return segmentId;
    }
}
