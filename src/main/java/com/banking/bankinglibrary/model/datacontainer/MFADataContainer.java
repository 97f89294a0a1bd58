package com.banking.bankinglibrary.model.datacontainer;

import java.util.List;

/**
 * What the log-in answer says of multi-factor authentication: its type, its status, and the masked phone numbers
 * a code can be sent to.
 */
public class MFADataContainer {
    private String mfaType;
    private String mfaStatus;
    private List<String> displayNumberList;

    public String getMFAType() {
        return mfaType;
    }

    public String getMFAStatus() {
        return mfaStatus;
    }

    public List<String> getDisplayNumberList() {
        return displayNumberList;
    }
}
