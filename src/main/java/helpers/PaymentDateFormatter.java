package helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Payment dates: as the server takes them ("yyyy-MM-dd"), and read from the screens' text. */
public final class PaymentDateFormatter {
    public static final String SERVER_FORMAT = "yyyy-MM-dd";

    private PaymentDateFormatter() {
    }

    public static String format(Date date) {
        return date == null ? null : new SimpleDateFormat(SERVER_FORMAT, Locale.US).format(date);
    }

    /** The date the text gives in that pattern, or null when it gives none. */
    public static Date parse(String text, String pattern) {
        try {
            return text == null ? null : new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
