/*
 * Static lookups over the session's containers, each fetched from AppSession by key on every call,
 * so the methods see whatever container is current and get null when it is absent. Payee and eBill
 * searches match by payee id. Updates and clears change the held containers, so later reads see
 * them.
 */
package app.launch;

import androidx.activity.n_2;

import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOptionsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

import java.util.List;
import java.util.Locale;

import session.AppSession;

/**
 * The bill-pay data the session holds, as the screens ask for it: the configuration, payees, eBills, expedited
 * options and the overnight checks' mailing addresses.
 */
public final class SessionConfig {
    /** The unpaid eBills (1085) are kept apart from the eBills of one payee (1079). */
    public static final String UNPAID_BILLS = "UnpaidBills";

    /**
     * No instances: every member is static.
     */
    private SessionConfig() {
    }

    public static BillPayConfiguration getBillPayConfiguration() {
        return (BillPayConfiguration) n_2.configurationOf(BillPayConfiguration.class);
    }

    public static boolean isExpeditedPaymentEnabled() {
        return getBillPayConfiguration().isExpeditedPaymentEnabled();
    }

    public static PayeeDataContainer getPayeeDataContainer() {
        return (PayeeDataContainer) AppSession.getInstance().getDataContainer(PayeeDataContainer.class.getName());
    }

    /**
     * Returns the first payee whose id equals payeeId; a missing container or a null id gives
     * null.
     */
    public static Payee getPayee(String payeeId) {
        PayeeDataContainer payees = getPayeeDataContainer();
        if (payees != null && payeeId != null) {
            for (Payee payee : payees.getPayeeList()) {
                if (payeeId.equals(payee.getPayeeId())) {
                    return payee;
                }
            }
        }
        return null;
    }

    /** Puts the payee's new details in place of the old ones in the payee list. */
    public static void updatePayee(Payee payee) {
        PayeeDataContainer payees = getPayeeDataContainer();
        if (payees != null) {
            List<Payee> list = payees.getPayeeList();
            // The loop doesn't stop at a match, so every entry with the same id is replaced; each
            // entry's id is dereferenced and must be non-null.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPayeeId().equals(payee.getPayeeId())) {
                    list.set(i, payee);
                }
            }
        }
    }

    public static BillPayPayeeDataContainer getBillPayPayeeDataContainer() {
        return (BillPayPayeeDataContainer) AppSession.getInstance().getDataContainer(BillPayPayeeDataContainer.class.getName());
    }

    public static EBillsDataContainer getUnpaidBillsContainer() {
        // Keyed by UNPAID_BILLS rather than the class name, so this EBillsDataContainer and the
        // per-payee one can be held side by side.
        return (EBillsDataContainer) AppSession.getInstance().getDataContainer(UNPAID_BILLS);
    }

    /** The payee's eBill from the last 1079 answer, or null. */
    public static EBill getEBill(String payeeId) {
        EBillsDataContainer eBills = (EBillsDataContainer) AppSession.getInstance().getDataContainer(EBillsDataContainer.class.getName());
        if (eBills != null) {
            for (EBill eBill : eBills.geteBills()) {
                // eBills with no payee id are skipped, a null payeeId matches none, and the first
                // match wins.
                if (eBill.getPayeeId() != null && eBill.getPayeeId().equals(payeeId)) {
                    return eBill;
                }
            }
        }
        return null;
    }

    public static void clearEBill(String payeeId) {
        EBillsDataContainer eBills = (EBillsDataContainer) AppSession.getInstance().getDataContainer(EBillsDataContainer.class.getName());
        if (eBills != null) {
            // Unlike getEBill, this removes every eBill of the payee, not just the first.
            eBills.geteBills().removeIf(eBill -> eBill.getPayeeId() != null && eBill.getPayeeId().equals(payeeId));
        }
    }

    public static ExpeditedPaymentOptionsDataContainer getExpeditedPaymentOptions() {
        return (ExpeditedPaymentOptionsDataContainer) AppSession.getInstance().getDataContainer(ExpeditedPaymentOptionsDataContainer.class.getName());
    }

    public static ExpeditedCheckPaymentAddress getExpeditedCheckPaymentAddress(String payeeId) {
        // No container lookup here: the session answers by payee id directly.
        return AppSession.getInstance().getExpeditedCheckPaymentAddress(payeeId);
    }

    /** A paid bill changes the payments: the payment list is fetched again. */
    public static void clearPaymentData() {
        AppSession.getInstance().removeContainer(PaymentsDataContainer.class.getName());
    }

    /** The state's two-letter code, as the server takes it. */
    public static String getStateCode(String state) {
        // Locale.US keeps upper-casing independent of the device's language; " ny " becomes "NY"
        // on every device.
        return state == null ? null : state.trim().toUpperCase(Locale.US);
    }
}
