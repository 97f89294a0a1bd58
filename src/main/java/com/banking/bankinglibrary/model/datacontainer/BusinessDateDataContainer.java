package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

/** A payee's business dates (answer to 1031), by the payment day's time in milliseconds. */
public class BusinessDateDataContainer {
    private List<BusinessDate> businessDates = new ArrayList<>();
    private transient TreeMap<Long, BusinessDate> byTime;

    public synchronized SortedMap<Long, BusinessDate> getBusinessDateList() {
        if (byTime == null) {
            byTime = new TreeMap<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            for (BusinessDate date : businessDates) {
                try {
                    byTime.put(format.parse(date.getPaymentDate()).getTime(), date);
                } catch (ParseException e) {
                    // a day the app cannot read is not offered
                }
            }
        }
        return byTime;
    }
}
