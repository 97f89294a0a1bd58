package com.banking.bankinglibrary.model.datacontainer.epoxy;

import android.text.TextUtils;

/** An entry of an account's history; a deposited check's entry has the check's image. */
public class HistoryItem {
    private String checkImageUrl;

    public boolean hasCheckImage() {
        return !TextUtils.isEmpty(checkImageUrl);
    }
}
