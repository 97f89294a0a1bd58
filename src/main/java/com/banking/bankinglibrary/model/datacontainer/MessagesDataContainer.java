package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.utils.MessageLocation;

import java.util.ArrayList;
import java.util.List;

/** The answer of the messages request (1096): the customer's messages. */
public class MessagesDataContainer {
    private List<MessageDataContainer> messages = new ArrayList<>();

    /** The first message for the location, or null. */
    public MessageDataContainer getMessageForSingleLocation(MessageLocation location) {
        if (messages != null) {
            for (MessageDataContainer message : messages) {
                if (message.getLocation() == location) {
                    return message;
                }
            }
        }
        return null;
    }
}
