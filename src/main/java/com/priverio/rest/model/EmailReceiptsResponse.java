package com.priverio.rest.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Email response object
 *
 */

public class EmailReceiptsResponse {

    /**
     * Total count of records
     */
    @SerializedName("count")
    private Integer mCount;

    /**
     * Array of email objects
     */
    @SerializedName("emails")
    private List<EmailReceipt> mEmails = new ArrayList<>();

    /**
     * Get the count of records.
     *
     * @return Integer
     * The count
     */
    public Integer getCount() {
        // Set independently of the emails list, so it need not equal getEmails().size(). Null
        // until set.
        return mCount;
    }

    /**
     * @return List&lt;{@link EmailReceipt}&gt;
     * Array of emails.
     */
    public List<EmailReceipt> getEmails() {
        // Starts as an empty list, so it is non-null unless setEmails(null) was called.
        return mEmails;
    }

    /**
     * Set the count of the emails
     *
     * @param count
     * The count total of emails
     */
    public void setCount(Integer count) {
        mCount = count;
    }

    /**
     * Set the array of email objects
     *
     * @param emails
     * The emails
     */
    public void setEmails(List<EmailReceipt> emails) {
        mEmails = emails;
    }

}
