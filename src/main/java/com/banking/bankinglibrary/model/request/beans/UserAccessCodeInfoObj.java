package com.banking.bankinglibrary.model.request.beans;

/**
 * The business administrator's request (1163) that generates an access code for the user and sends it to them.
 */
public class UserAccessCodeInfoObj extends BaseInfoObj {
    private final String fiid;
    private final String authId;
    private final String userId;

    public UserAccessCodeInfoObj(String fiid, String authId, String userId) {
        super(1163);
        this.fiid = fiid;
        this.authId = authId;
        this.userId = userId;
    }
}
