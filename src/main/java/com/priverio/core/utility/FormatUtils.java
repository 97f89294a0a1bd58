package com.priverio.core.utility;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/** Number formatting helpers. */
public class FormatUtils {

    /**
     * Reads an amount written in the locale (the device's when null): "1,234.50" in English gives 1234.5.
     * Null for null, empty or non-numeric text.
     */
    public static Double getDoubleFromLocalizedString(String text, Locale locale) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String trimmed = text.trim();
        ParsePosition position = new ParsePosition(0);
        Number number = NumberFormat.getNumberInstance(locale == null ? Locale.getDefault() : locale).parse(trimmed, position);
        return number == null || position.getIndex() != trimmed.length() ? null : number.doubleValue();
    }
}
