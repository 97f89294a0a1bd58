package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.controller.BankingBaseFragment;

/** The attribution page; a DispAttributionCallback is told when it is shown. */
public class DispAttributionFragment extends BankingBaseFragment {
}
