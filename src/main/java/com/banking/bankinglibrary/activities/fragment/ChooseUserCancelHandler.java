package com.banking.bankinglibrary.activities.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The log-in page's answer when the saved-users sheet closes with no pick: the form gets the focus back.
 */
public final class ChooseUserCancelHandler implements Function1<String, Unit> {
    public final LoginFragment fragment;

    public ChooseUserCancelHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String ignored) {
        fragment.focusEmptyField();
        return Unit.INSTANCE;
    }
}
