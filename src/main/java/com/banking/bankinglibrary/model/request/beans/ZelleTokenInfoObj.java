package com.banking.bankinglibrary.model.request.beans;

/** Asks the server for a Zelle token (1113) for the institution's customer; actionId names the screen's visit. */
public class ZelleTokenInfoObj extends BaseInfoObj {
    private String fiId;
    private String fiCustomerId;
    private String actionId;

    public ZelleTokenInfoObj() {
        super(1113);
    }

    public void setFIID(String fiId) {
        this.fiId = fiId;
    }

    public void setFICustomerId(String fiCustomerId) {
        this.fiCustomerId = fiCustomerId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }
}
