package app.launch;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Amounts as the server sends them ("1,500.00", "$20") read and written. */
public final class CurrencyFormatter {
    private CurrencyFormatter() {
    }

    /** The amount of the text; the currency sign and grouping commas are ignored. Throws for no number. */
    public static float parseAmount(String amount) {
        return Float.parseFloat(amount.replace("$", "").replace(",", "").trim());
    }

    /** The amount of the text with two decimals ("20" gives "20.00"). Throws for no number. */
    public static String format(String amount) {
        return new BigDecimal(amount.replace("$", "").replace(",", "").trim())
                .setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The amount as dollars ("1500" gives "$1,500.00"). Throws for no number. */
    public static String formatCurrency(String amount) {
        return java.text.NumberFormat.getCurrencyInstance(java.util.Locale.US).format(new BigDecimal(amount.replace("$", "").replace(",", "").trim()));
    }
}
