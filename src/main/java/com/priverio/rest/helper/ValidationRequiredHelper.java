/*
 * Decides whether a receipt still needs validation. A non-null display object settles the answer
 * on its own. Otherwise a missing grand total or receipt date means validation is needed. Then a
 * merchant name, from user-submitted data or the merchant, means it is not needed. Finally the
 * result depends on whether a merchant ID is present.
 */
package com.priverio.rest.helper;

import static util.TextChecks.isEmpty;

import com.priverio.rest.model.SBReceipt;
import com.priverio.rest.model.UserSubmittedData;

/**
 * Helper class designed to determine if a receipt needs validation
 *
 */
public class ValidationRequiredHelper {

    /* Prevent instantiation. */
    private ValidationRequiredHelper() {
    }

    public static boolean isRequired(SBReceipt receipt) {

        SBReceipt.Display display = receipt.getDisplay();
        if (display != null) {
            return display.isValidationRequired();
        }

        // getTotal() must not return null here, or this line throws.
        if (receipt.getTotal().getGrand() == null) {
            return true;
        }

        if (isEmpty(receipt.getReceiptDate())) {
            return true;
        }

        UserSubmittedData userData = receipt.getUserSubmittedData();
        if (userData != null && !isEmpty(userData.getMerchantName())) {
            return false;
        }

        SBReceipt.Merchant merchant = receipt.getMerchant();
        if (merchant != null && !isEmpty(merchant.getName())) {
            return false;
        }

        // Reached only when no merchant name was found; validation is needed exactly when the
        // merchant ID is also empty.
        return isEmpty(receipt.getMerchantID());
    }
}
