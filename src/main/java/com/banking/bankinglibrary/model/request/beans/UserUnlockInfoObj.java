package com.banking.bankinglibrary.model.request.beans;

/**
 * The business administrator's request (1162) that unlocks the user (clearing a lock-out).
 */
public class UserUnlockInfoObj extends BaseInfoObj {
    private final String fiid;
    private final String authId;
    private final String userId;

    public UserUnlockInfoObj(String fiid, String authId, String userId) {
        super(1162);
        this.fiid = fiid;
        this.authId = authId;
        this.userId = userId;
    }
}
