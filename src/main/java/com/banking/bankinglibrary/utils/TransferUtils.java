package com.banking.bankinglibrary.utils;

import com.banking.bankinglibrary.R;

/**
 * Transfer helpers: how a payment to a loan is made.
 */
public final class TransferUtils {
    /** A payment to a loan: the amount entered, the same as principal only, or the whole payoff. */
    public enum LoanOverpaymentDisplayOption {
        REGULAR_PAYMENT(R.string.transfer_loan_regular_payment),
        PRINCIPAL_ONLY(R.string.transfer_loan_principal_only),
        PAYOFF(R.string.transfer_loan_payoff);

        private final int label;

        LoanOverpaymentDisplayOption(int label) {
            this.label = label;
        }

        /** The label, as the option list shows it. */
        @Override
        public String toString() {
            return Utils.getString(label);
        }
    }

    private TransferUtils() {
    }

    public static boolean isPayoff(LoanOverpaymentDisplayOption option) {
        return option == LoanOverpaymentDisplayOption.PAYOFF;
    }
}
