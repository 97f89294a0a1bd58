/*
 * A messages request whose type is fixed at construction; the location and the institution ids are
 * added by setter before the request is sent.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.utils.MessageLocation;
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum;

/** The messages request (1096): the institution's messages for the customer at a location of the app. */
public class MessagesInfoObj extends BaseInfoObj {
    /**
     * Gson, which NetworkService uses to build the body, leaves out null fields, so a location or
     * id never set is absent from the request.
     */
    private final MessageRequestTypeEnum messageRequestType;
    private MessageLocation messageLocation;
    private String fiId;
    private String fiCustomerId;

    public MessagesInfoObj(MessageRequestTypeEnum messageRequestType) {
        super(1096);
        this.messageRequestType = messageRequestType;
    }

    public void setMessageLocation(MessageLocation messageLocation) {
        this.messageLocation = messageLocation;
    }

    public void setFIID(String fiId) {
        this.fiId = fiId;
    }

    public void setFICustomerId(String fiCustomerId) {
        this.fiCustomerId = fiCustomerId;
    }
}
