package items;

import java.util.Date;

/** The payment date the user picked. */
public class PaymentDateHolder {
    private Date date;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
