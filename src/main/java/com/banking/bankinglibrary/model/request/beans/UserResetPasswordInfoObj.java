package com.banking.bankinglibrary.model.request.beans;

/**
 * The business administrator's request (1161) that resets the user's password; the temporary one goes to the
 * destination (an SMS or voice number) named by its id.
 */
public class UserResetPasswordInfoObj extends BaseInfoObj {
    private final String fiid;
    private final String authId;
    private final String userId;
    private final String destinationId;

    public UserResetPasswordInfoObj(String fiid, String authId, String userId, String destinationId) {
        super(1161);
        this.fiid = fiid;
        this.authId = authId;
        this.userId = userId;
        this.destinationId = destinationId;
    }
}
