package com.banking.bankinglibrary.model.beans;

/** A step the user goes through after log-in before the app opens, by its type. */
public class PostLoginCondition {
    public enum PostLoginConditionType {
        TOTP_PROMPT
    }
}
