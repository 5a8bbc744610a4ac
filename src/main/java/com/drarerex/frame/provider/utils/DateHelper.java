package com.drarerex.frame.provider.utils;

import android.text.format.DateUtils;

import com.drarerex.frame.model.Day;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.PeriodFormat;

import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on Joda-Time. Times are epoch SECONDS, as the server sends them, except
 * millisecondsToString, which takes a length in milliseconds. A null or empty time zone id means
 * the device zone.
 */
public class DateHelper {

    public static Date getDate(long epochSeconds) {
        return getDate(epochSeconds, null);
    }

    /**
     * The zone does not change the instant; it is accepted for symmetry with getDateTime.
     */
    public static Date getDate(long epochSeconds, String timezone) {
        return getDateTime(epochSeconds, timezone).toDate();
    }

    public static DateTime getDateTime(long epochSeconds) {
        return getDateTime(epochSeconds, null);
    }

    public static DateTime getDateTime(long epochSeconds, String timezone) {
        return new DateTime(epochSeconds * 1000L, getZone(timezone));
    }

    /**
     * Formats in the device zone and language, e.g. "h:mm aaa" gives "2:30 PM".
     */
    public static String getDateAsString(long epochSeconds, String pattern) {
        return getDateAsString(epochSeconds, pattern, null);
    }

    public static String getDateAsString(long epochSeconds, String pattern, String timezone) {
        return DateTimeFormat.forPattern(pattern)
                .withLocale(Locale.getDefault())
                .print(getDateTime(epochSeconds, timezone));
    }

    /**
     * Now, in epoch seconds (despite the name, the unit matches the other methods here).
     */
    public static long getNowMillis() {
        return getNowMillis(null);
    }

    public static long getNowMillis(String timezone) {
        return DateTime.now(getZone(timezone)).getMillis() / 1000L;
    }

    /**
     * Relative to now, e.g. "5 minutes ago" or "in 2 hours"; older than a week gives the date.
     */
    public static String getRelativeDateString(Date date) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    /**
     * Same calendar date, each day read in its own zone.
     */
    public static boolean inSameDay(Day first, Day second) {
        return first.getDateTime().toLocalDate().equals(second.getDateTime().toLocalDate());
    }

    /**
     * A length of time in words, in the device language, e.g. 5400000 gives "1 hour and 30
     * minutes".
     */
    public static String millisecondsToString(long milliseconds) {
        Period period = new Period(milliseconds).normalizedStandard();
        return PeriodFormat.wordBased(Locale.getDefault()).print(period);
    }

    private static DateTimeZone getZone(String timezone) {
        return TextUtilsFrame.isNotEmpty(timezone) ? DateTimeZone.forID(timezone) : DateTimeZone.getDefault();
    }
}
