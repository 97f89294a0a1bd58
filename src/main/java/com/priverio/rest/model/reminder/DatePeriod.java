package com.priverio.rest.model.reminder;

import java.io.Serializable;

/**
 * A period after a receipt's date (a return or warranty window); calculatedDate is its end date.
 */
public class DatePeriod implements Serializable {

    private String calculatedDate;

    public String getCalculatedDate() {
        return calculatedDate;
    }
}
