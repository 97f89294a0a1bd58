package items;

import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOption;

/** An expedited delivery, as a row of the delivery options. */
public class ExpeditedOptionItem {
    public final ExpeditedPaymentOption option;

    public ExpeditedOptionItem(ExpeditedPaymentOption option) {
        this.option = option;
    }
}
