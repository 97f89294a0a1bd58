package com.banking.bankinglibrary.model.request.beans;

/**
 * The business administrator's requests on the company's users: the list (1160) and, with a user, switching the
 * user's access on or off (1164).
 */
public class UserAccessInfoObj extends BaseInfoObj {
    private final String fiid;
    private final String authId;
    private String userId;
    private Boolean access;

    public UserAccessInfoObj(String fiid, String authId) {
        super(1160);
        this.fiid = fiid;
        this.authId = authId;
    }

    public UserAccessInfoObj(String fiid, String authId, String userId, boolean access) {
        super(1164);
        this.fiid = fiid;
        this.authId = authId;
        this.userId = userId;
        this.access = access;
    }
}
