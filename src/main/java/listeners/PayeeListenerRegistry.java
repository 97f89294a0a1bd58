package listeners;

import com.banking.bankinglibrary.activities.BillPayActivity;

/** A screen that tells its listeners when a payee has been added. */
public interface PayeeListenerRegistry {
    void addPayeeAddedListener(BillPayActivity.PayeeAddedListener listener);

    void removePayeeAddedListener(BillPayActivity.PayeeAddedListener listener);
}
