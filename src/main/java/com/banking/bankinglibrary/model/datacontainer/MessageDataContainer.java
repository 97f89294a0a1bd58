package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.utils.MessageLocation;

/** A message of the institution for the customer: where it is shown and its content (HTML). */
public class MessageDataContainer {
    private MessageLocation location;
    private String content;

    public MessageLocation getLocation() {
        return location;
    }

    public String getContent() {
        return content;
    }
}
