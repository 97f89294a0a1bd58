/*
 * Holds the bill-pay enums; the class itself only namespaces them, and its private constructor
 * prevents instances.
 */
package com.banking.bankinglibrary.billpay;

import com.banking.bankinglibrary.R;

/** Bill-pay kinds. */
public final class BillPayType {
    private BillPayType() {
    }

    /** How a payment reaches the payee, with its label. */
    public enum PaymentDeliveryMethod {
        STANDARD_ELECTRONIC(R.string.bill_pay_payment_details_delivery_method_standard_label),
        EXPEDITED_ELECTRONIC(R.string.bill_pay_payment_details_delivery_method_expedited_electronic_label),
        OVERNIGHT_CHECK(R.string.bill_pay_payment_details_delivery_method_overnight_check_label),
        UNKNOWN(R.string.bill_pay_payment_details_delivery_method_unknown_label);

        /**
         * A string resource id, turned into label text by whoever displays the method; UNKNOWN has
         * a label of its own too.
         */
        private final int stringResId;

        PaymentDeliveryMethod(int stringResId) {
            this.stringResId = stringResId;
        }

        public int getStringResId() {
            return stringResId;
        }
    }
}
