/*
 * Reads two session-held bill-pay settings: the payment date model from the bill-pay
 * configuration, and business dates kept in a map keyed by millisecond timestamps. Both date
 * lookups go through getBusinessDateMap, which returns null when the container is missing or
 * empty, so any non-null map it hands out has at least one key.
 */
package app.launch;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration.BillPayPaymentModel;
import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.bankinglibrary.model.datacontainer.BusinessDateDataContainer;

import session.AppSession;

import java.util.Date;
import java.util.TreeMap;

public final class BusinessDateUtils {

    @NonNull
    public static BillPayPaymentModel getPaymentModel() {
        // SEND_ON stays when the configured string is null or empty, or is not exactly a constant
        // name; valueOf is case-sensitive, so "send_on" also falls back.
        BillPayPaymentModel model = BillPayPaymentModel.SEND_ON;
        final String m = SessionConfig.getBillPayConfiguration().getPaymentDateModel();
        if (!TextUtils.isEmpty(m)) {
            try {
                model = BillPayPaymentModel.valueOf(m);
            } catch (final IllegalArgumentException ignored) { }
        }

        return model;
    }

    /**
     * Looks up a business date; -2 selects the first and -1 the last one.
     */
    @Nullable
    public static BusinessDate getBusinessDate(final long date) {
        BusinessDate businessDate = null;
        final TreeMap<Long, BusinessDate> businessDateMap = getBusinessDateMap();
        if (businessDateMap == null) {
            businessDate = null;
        } else if (date == -2L) {
            // firstKey and lastKey cannot throw here, because a non-null map always holds entries.
            businessDate = businessDateMap.get(businessDateMap.firstKey());
        } else if (date == -1L) {
            businessDate = businessDateMap.get(businessDateMap.lastKey());
        } else {
            // Exact key match only: a timestamp of 1001 ms finds nothing when the stored key is
            // 1000.
            businessDate = businessDateMap.get(date);
        }

        return businessDate;
    }

    @Nullable
    public static TreeMap<Long, BusinessDate> getBusinessDateMap() {
        TreeMap<Long, BusinessDate> businessDateMap = null;

        final BusinessDateDataContainer businessDates = (BusinessDateDataContainer) AppSession.getInstance().getDataContainer(BusinessDateDataContainer.class.getName());
        if (businessDates != null && !businessDates.getBusinessDateList().isEmpty()) {
            // The cast reuses the container's own collection without copying it, and it succeeds
            // only if that collection is a TreeMap at runtime.
            businessDateMap = (TreeMap) businessDates.getBusinessDateList();
        }

        return businessDateMap;
    }

    public static boolean hasBusinessDate(@NonNull final Date date) {
        boolean hasIt = false;
        final long time = date.getTime();
        final TreeMap<Long, BusinessDate> businessDateMap = getBusinessDateMap();
        // False both when no business dates are loaded and when the Date's milliseconds differ
        // from every key.
        hasIt = businessDateMap != null && businessDateMap.containsKey(time);

        return hasIt;
    }
}
