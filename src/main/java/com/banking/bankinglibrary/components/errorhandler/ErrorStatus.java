package com.banking.bankinglibrary.components.errorhandler;

import java.io.Serializable;

/** How a failed request is shown: a title, a message and the action the user is left with. */
public class ErrorStatus implements Serializable {
    public enum Action { DISMISS, BACK, SESSION_TIMEOUT }

    public final String title;
    public final String message;
    public final Action action;

    public ErrorStatus(String title, String message, Action action) {
        this.title = title;
        this.message = message;
        this.action = action;
    }
}
