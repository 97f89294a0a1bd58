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

    /** The transfer form's checks, in the order they run; the first that fails is shown. */
    public enum ValidationResult {
        FROM_NOT_SELECTED,
        TO_NOT_SELECTED,
        AMOUNT_NOT_ENTERED,
        AMOUNT_INVALID,
        AMOUNT_UNDER_MINIMUM,
        AMOUNT_OVER_AVAILABLE,
        AMOUNT_OVER_MAXIMUM,
        TO_AND_FROM_ACCTS_SAME,
        PERSONAL_ACC_TRANSFER,
        VALID
    }

    /** The day's last time (HH:mm) for transfers, read by isPastCutoff; empty when the institution sets none. */
    public static String cutoffTime;

    private TransferUtils() {
    }

    /** Whether the time now is past the day's cutoff. */
    public static boolean isPastCutoff() {
        cutoffTime = Utils.getString(R.string.transfer_cutoff_time);
        if (cutoffTime == null || cutoffTime.isEmpty()) {
            return false;
        }
        return java.time.LocalTime.now().isAfter(java.time.LocalTime.parse(cutoffTime));
    }

    /** The message shown past the cutoff, with its ${HH:mm} placeholder. */
    public static String getCutoffMessage() {
        return Utils.getString(R.string.transfer_cutoff_message);
    }

    /** The amount typed, as the checks read it: null when nothing is typed. */
    public static String toAmountString(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    public static boolean isPayoff(LoanOverpaymentDisplayOption option) {
        return option == LoanOverpaymentDisplayOption.PAYOFF;
    }
}
