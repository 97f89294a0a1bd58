package com.banking.bankinglibrary.controller;

import session.AppSession;

/**
 * The base of the banking screens' parts; they can ask whether a user is logged in.
 */
public class BankingBaseFragment extends BaseFragment {
    public static boolean isLoggedIn() {
        return AppSession.getInstance().isLoggedIn();
    }
}
