package items;

import com.banking.bankinglibrary.model.datacontainer.billpay.StandardPaymentOption;

/** The standard delivery, as a row of the delivery options. */
public class StandardOptionItem {
    public final StandardPaymentOption option;

    public StandardOptionItem(StandardPaymentOption option) {
        this.option = option;
    }
}
