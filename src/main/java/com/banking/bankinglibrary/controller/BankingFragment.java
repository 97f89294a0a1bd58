package com.banking.bankinglibrary.controller;

/**
 * A banking screen's part that can take the back key before its screen does.
 */
public class BankingFragment extends BankingBaseFragment {
    /** True when the part has handled the back key. */
    public boolean onBackPressed() {
        return false;
    }
}
