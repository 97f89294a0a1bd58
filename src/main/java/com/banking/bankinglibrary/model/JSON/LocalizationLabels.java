package com.banking.bankinglibrary.model.JSON;

import java.util.HashMap;

/**
 * The configuration's labels and messages, each in the languages it comes in, by their id (a navigation item's id,
 * an error code, ...).
 */
public class LocalizationLabels extends HashMap<String, LocalizationLabel> {
}
