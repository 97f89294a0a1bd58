package com.banking.bankinglibrary.activities.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The log-in page's answer to a user id picked from the saved users: it fills the user id field.
 */
public final class UserSelectedHandler implements Function1<String, Unit> {
    public final LoginFragment fragment;

    public UserSelectedHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String userId) {
        fragment.usernameField.setMaskedText(userId);
        fragment.focusEmptyField();
        return Unit.INSTANCE;
    }
}
