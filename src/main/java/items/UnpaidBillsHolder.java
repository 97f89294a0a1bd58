package items;

import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

/** The unpaid eBills (an empty list while none came). */
public class UnpaidBillsHolder {
    public final EBillsDataContainer unpaidBills;

    public UnpaidBillsHolder(EBillsDataContainer unpaidBills) {
        this.unpaidBills = unpaidBills != null ? unpaidBills : new EBillsDataContainer();
    }

    /** The payee's unpaid eBill, or null. */
    public EBill getEBill(String payeeId) {
        for (EBill eBill : unpaidBills.geteBills()) {
            if (payeeId != null && payeeId.equals(eBill.getPayeeId())) {
                return eBill;
            }
        }
        return null;
    }
}
