package com.priverio.internal.utils.extensions

import android.content.Context
import com.priverio.internal.utils.R
import logging.AppLogger
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Attempt to convert a string into a date based on source format, then format the resulting
 * date in ui format. If not successful, returns an empty string
 */
@Suppress("SameParameterValue")
internal fun String.formatAsMediumDate(sourceFormat: String, context: Context): String {
    try {
        // A ParseException on unparseable text and a null result from parse both end in an empty
        // string.
        return SimpleDateFormat(sourceFormat, Locale.getDefault())
            .parse(this)
            ?.formatMedium(context)
            .orEmpty()
    } catch (e: ParseException) {
        AppLogger.e(e, e.message)
    }
    return ""
}

/**
 * Attempt to convert a string into a date based on source format, then format the resulting
 * date in ui format. If not successful, returns an empty string
 */
@Suppress("SameParameterValue")
internal fun String.formatAsMediumDate(sourceFormatter: DateFormat, context: Context): String {
    try {
        // Same rules as the overload above, but the caller supplies the formatter and its
        // settings.
        return sourceFormatter
            .parse(this)
            ?.formatMedium(context)
            .orEmpty()
    } catch (e: ParseException) {
        AppLogger.e(e, e.message)
    }
    return ""
}

internal fun Date.formatMedium(context: Context): String {
    val uiFormat = context.getString(R.string.sb__date_format).let {
        // An empty sb__date_format resource falls back to the device locale's medium date style;
        // otherwise that pattern is used with the default locale.
        if (it.isEmpty()) {
            DateFormat.getDateInstance(DateFormat.MEDIUM)
        } else {
            SimpleDateFormat(it, Locale.getDefault())
        }
    }
    return uiFormat.format(this)
}

/**
 * Java callers also get an overload without the locale, which defaults to Locale.CANADA.
 */
@JvmOverloads
internal fun String.parseToDate(format: String, locale: Locale = Locale.CANADA): Date? {
    return try {
        // Text that does not match the format gives null instead of throwing.
        SimpleDateFormat(format, locale).parse(this)
    } catch (e: ParseException) {
        AppLogger.e(e, e.message)
        null
    }
}
