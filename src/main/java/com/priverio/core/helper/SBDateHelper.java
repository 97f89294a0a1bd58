/*
 * Static date helpers that parse strings with a known pattern under Locale.CANADA and reformat
 * them, either with a fixed pattern or with a pattern that getBestFormat fits to the user's
 * locale. They also build week-range headers, today's date, tomorrow's end of day and plain
 * Calendar dates. Parse failures turn into an empty string or null rather than an exception,
 * except in getWeekHeader, whose Integer.parseInt calls throw on non-numeric text.
 */
package com.priverio.core.helper;

import android.content.Context;
import android.text.TextUtils;

import org.apache.commons.lang3.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SBDateHelper {

    public static final String FULL_MONTH_DAY_YEAR_FORMAT = "MMMM dd, yyyy";
    public static final String FORMATTED_WEEK_EN = "w";
    public static final String FORMATTED_SECOND_EN = "ss";
    public static final String FORMATTED_MINUTE_EN = "mm";
    public static final String FORMATTED_HOUR_EN = "HH";
    public static final String FORMATTED_DAY_EN = "dd";
    public static final String FORMATTED_MONTH_EN = "MM";
    public static final String FORMATTED_YEAR_EN = "yyyy";
    public static final String FORMATTED_MILLISECOND_EN = "SSS";
    public static final String FORMATTED_DATE_TIME_EN = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMATTED_MONTHLY_HEADER_EN  = "MMM yyyy";
    public static final String DATE_FORMAT_NO_TIME = "yyyy-MM-dd";
    /**
     * The 'Z' is a quoted literal, so it is matched as text and not read as a zone; parsed values
     * take the formatter's default time zone.
     */
    public static final String DATE_FORMAT_FROM_API = "yyyy-MM-dd'T'HH:mm:ss." + FORMATTED_MILLISECOND_EN + "'Z'";

    /**
     * desiredFormat is a skeleton that getBestFormat localises for the user's locale, and the
     * result is passed through StringUtils.capitalize.
     */
    public static String formatDate(String unformattedDate, String currentFormat, String desiredFormat, Context context) {
        return StringUtils.capitalize(formatDate(unformattedDate, currentFormat, getBestFormat(context, desiredFormat)));
    }

    /**
     * Parses with currentFormat, then formats the Date with desiredFormat; a null input or a
     * ParseException leaves the result as "". DateFormat.parse(String) ignores trailing text after
     * a match, so "2020-01-31 extra" with "yyyy-MM-dd" still parses. For example, that input with
     * a "dd/MM" formatter gives "31/01".
     */
    public static String formatDate(String unformattedDate, String currentFormat, DateFormat desiredFormat) {
        SimpleDateFormat format = new SimpleDateFormat(currentFormat, Locale.CANADA);
        String formattedDate = "";
        if (unformattedDate != null) {
            try {
                Date date = format.parse(unformattedDate);
                formattedDate = desiredFormat.format(date);
            } catch (ParseException e) {
                // Unparseable input yields an empty string
            }
        }
        return formattedDate;
    }

    /**
     * getBestDateTimePattern turns the skeleton into the locale's preferred field order and
     * separators, and the returned formatter uses that same user locale so month and day names
     * match it.
     */
    public static SimpleDateFormat getBestFormat(Context context, String dateFormatter) {
        Locale locale = SBLocaleUtil.INSTANCE.getUserLocale(context.getResources());
        String format = android.text.format.DateFormat.getBestDateTimePattern(locale, dateFormatter);
        return new SimpleDateFormat(format, locale);
    }

    /**
     * Builds a label for one calendar week from text week and year numbers, returning "" when
     * either is empty. The first day of the week comes from Calendar.getInstance(), so it follows
     * the device default locale and not the locale argument, which only affects month names.
     */
    public static String getWeekHeader(String week, String year, Locale locale) {
        if (TextUtils.isEmpty(week) || TextUtils.isEmpty(year)) {
            return "";
        }

        int weekNumber = Integer.parseInt(week);
        int yearNumber = Integer.parseInt(year);

        SimpleDateFormat displayMonth = new SimpleDateFormat("MMMM", locale);
        SimpleDateFormat displayDay = new SimpleDateFormat("d", locale);
        SimpleDateFormat displayYear = new SimpleDateFormat("yyyy", locale);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, yearNumber);
        calendar.set(Calendar.WEEK_OF_YEAR, weekNumber);
        // Reading a field forces Calendar to recompute from the YEAR and WEEK_OF_YEAR just set, so
        // the DAY_OF_WEEK set that follows moves within that week.
        calendar.get(Calendar.DAY_OF_WEEK);
        int startFirstDayOfWeek = calendar.getFirstDayOfWeek();

        calendar.set(Calendar.DAY_OF_WEEK, startFirstDayOfWeek);
        String startDay = displayDay.format(calendar.getTime());
        String startMonth = StringUtils.capitalize(displayMonth.format(calendar.getTime()));
        String startYear = displayYear.format(calendar.getTime());

        //Reset the calendar
        calendar.set(Calendar.YEAR, yearNumber);
        calendar.set(Calendar.WEEK_OF_YEAR, weekNumber);
        // Forces another recompute after the reset, for the same reason as before the start day
        // was chosen.
        calendar.get(Calendar.DAY_OF_WEEK);

        // With a Monday start the week ends on Sunday, which falls after Monday because Calendar
        // orders the week from getFirstDayOfWeek. Any other start ends on Saturday, which is only
        // correct for a Sunday start.
        if (startFirstDayOfWeek == Calendar.MONDAY) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        } else {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        }
        String endDay = displayDay.format(calendar.getTime());
        String endMonth = StringUtils.capitalize(displayMonth.format(calendar.getTime()));
        String endYear = displayYear.format(calendar.getTime());

        StringBuilder weekHeader = new StringBuilder();
        // Picks the shortest unambiguous form. Different years give "Month d, yyyy - Month d,
        // yyyy", different months give "Month d - Month d, yyyy", and the same month gives "Month
        // d - d, yyyy". A week running from the 29th to the 4th of the next month therefore shows
        // both month names and only the end year.
        if (!startYear.equals(endYear)) {
            weekHeader.append(startMonth).append(" ").append(startDay).append(", ").append(startYear).append(" - ")
                    .append(endMonth).append(" ").append(endDay).append(", ").append(endYear);
        } else if (!startMonth.equals(endMonth)) {
            weekHeader.append(startMonth).append(" ").append(startDay).append(" - ")
                    .append(endMonth).append(" ").append(endDay).append(", ").append(endYear);
        } else {
            weekHeader.append(startMonth).append(" ").append(startDay).append(" - ")
                    .append(endDay).append(", ").append(endYear);
        }
        return weekHeader.toString();
    }

    /**
     * Parses a yyyy-MM-dd string to midnight in the default time zone and returns null if it
     * cannot be parsed.
     */
    public static Date getDateWithoutTime(String defaultDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(SBDateHelper.DATE_FORMAT_NO_TIME, Locale.CANADA);
        try {
            return sdf.parse(defaultDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Formats the current moment as yyyy-MM-dd in the default time zone.
     */
    public static String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NO_TIME, Locale.CANADA);
        return sdf.format(new Date());
    }

    /**
     * Adds one day, so month and year boundaries roll over, then sets the last millisecond of that
     * day, 23:59:59.999, in the default time zone.
     */
    public static Date getTomorrowEOD() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTime();
    }

    /**
     * Builds a Locale.CANADA formatter from the target pattern and delegates, so null or
     * unparseable input returns "" here as well.
     */
    @Deprecated
    public static String dateFormatter(String callBackDate, String callBackDateFormat, String dateFormatter) {
        SimpleDateFormat endDateFormat = new SimpleDateFormat(dateFormatter, Locale.CANADA);
        return formatDate(callBackDate, callBackDateFormat, endDateFormat);
    }

    /**
     * month is zero-based as in Calendar, so date(y, 0, 15) is the 15th of January at 00:00:01.
     * Milliseconds are not set and keep the value from the current time, and set is lenient, so
     * day 32 rolls into the next month.
     */
    public static Date date(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day, 0, 0, 1);
        return cal.getTime();
    }

    /**
     * Uses the user's locale only for month names; the week's start day still comes from the
     * default Calendar inside getWeekHeader.
     */
    public static String getLocalizedWeekheader(String week, String year, Context context) {
        return getWeekHeader(week, year, SBLocaleUtil.INSTANCE.getUserLocale(context.getResources()));
    }
}
