package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.controller.BankingBaseFragment;

/** The disclosures screen; leaving it (DisclosureExitListener) ends the session and closes it. */
public class DisclosureFragment extends BankingBaseFragment {
}
