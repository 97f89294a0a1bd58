package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.controller.BankingBaseFragment;

/** Bill pay's eBill activation for a payee; BillPayEBillErrorListener closes it on an error's Back. */
public class BillPayEBillEnrollmentFragment extends BankingBaseFragment {
}
