package com.banking.bankinglibrary.model.JSON;

import com.banking.bankinglibrary.utils.Utils;

import java.util.HashMap;
import java.util.Locale;

/**
 * A text of the configuration in each language it comes in, keyed by language code ("en", "es", ...).
 */
public class LocalizationLabel extends HashMap<String, String> {
    public static final String DEFAULT_LANGUAGE = "en";

    /** The text in the locale's language, else in the default language; null when there is neither. */
    public String getStringForLocale(Locale locale) {
        String text = get(locale.getLanguage());
        return text != null ? text : getStringForDefaultLocale();
    }

    public String getStringForDefaultLocale() {
        return get(DEFAULT_LANGUAGE);
    }

    /** The text in the app's current language. */
    public String getString() {
        return getStringForLocale(Utils.getLocale());
    }
}
