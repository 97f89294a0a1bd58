package com.banking.bankinglibrary.events;

/**
 * Posted on the app's event bus when the user confirms a dialog; type says which dialog it was.
 */
public class DialogConfirmationEvent implements java.io.Serializable {
    public final int type;

    public DialogConfirmationEvent() {
        this(0);
    }

    public DialogConfirmationEvent(int type) {
        this.type = type;
    }
}
