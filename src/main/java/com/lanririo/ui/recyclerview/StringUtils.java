/*
 * Holds text helpers for blank checks, path and file-name checks, and chat timestamps. Each
 * timestamp pattern is kept in a ThreadLocal, so every thread gets its own SimpleDateFormat, which
 * is not thread-safe. getDateToString formats milliseconds with the weekday-time-date pattern.
 * formatToYesterdayOrToday then parses that string back and rewrites it relative to the current
 * day.
 */
package com.lanririo.ui.recyclerview;

import com.lanririo.data.chat.local.LogUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class StringUtils {

    /**
     * Uses a 12-hour clock with an AM/PM marker, English names and the device's default time zone.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getDefault());
            return format;
        }
    };

    /**
     * Reads timestamps that have no zone suffix as UTC.
     */
    private static final ThreadLocal<SimpleDateFormat> fromDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormater3 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat format = new SimpleDateFormat("EEE hh:mma MMM d, yyyy", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getDefault());
            return format;
        }
    };


    /**
     * 判断一个字符串是否为null或空值
     *
     * @deprecated
     */
    @Deprecated
    public static boolean isEmpty(String input) {
        // A string made only of spaces, tabs, CR or LF counts as empty, so " \t" gives true and "
        // a" gives false.
        if (input == null || "".equals(input))
            return true;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否有路径分隔符
     */
    public static boolean hasNoSeperator(String path) {
        // A null path throws NullPointerException.
        return !path.contains(File.separator);
    }

    public static boolean hasNoDot(String name) {
        return !name.contains(".");
    }

    public static String getDateToStringOld(Double timeStamp) {
        String dateString = null;
        Calendar c = Calendar.getInstance();
        // The Double is cut to whole milliseconds, so 1500.9 becomes 1500; a null argument throws
        // NullPointerException on unboxing.
        c.setTimeInMillis(timeStamp.longValue());
        dateString = dateFormater2.get().format(c.getTimeInMillis());

        return dateString;
    }

    public static String getDateToString(Double timeStamp) {
        String dateString = null;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeStamp.longValue());
        dateString = dateFormater3.get().format(c.getTimeInMillis());
        try {
            // If parsing fails, the empty catch leaves the absolute string from the line above as
            // the result.
            dateString = formatToYesterdayOrToday(dateString);
            LogUtil.Debug("DateFormat->", dateString);
        } catch (ParseException pe) {
        }
        return dateString;
    }

    /**
     * Parses using English day and month names, matching the formatted input. Older dates render
     * as " MMM d, hh:mma" with a leading space.
     */
    public static String formatToYesterdayOrToday(String date) throws ParseException {

        // Uses the same pattern and English locale as dateFormater3, so strings from
        // getDateToString parse back to the same minute.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE hh:mma MMM d, yyyy", Locale.ENGLISH);

        Date dateTime = dateFormat.parse(date);

        Calendar c1 = Calendar.getInstance();

        c1.setTime(dateTime);

        Calendar today = Calendar.getInstance();

        Calendar yesterday = Calendar.getInstance();

        // Calendar.add rolls over month and year ends, so on Jan 1 "yesterday" is Dec 31 of the
        // previous year.
        yesterday.add(Calendar.DATE, -1);

        // This formatter uses the default locale, so the AM/PM text may differ from the English
        // used elsewhere.
        DateFormat timeFormatter = new SimpleDateFormat("hh:mma");

        // Year and day-of-year are both compared, so a date one year ago on the same calendar day
        // is not taken as today.
        if (c1.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return "Today " + timeFormatter.format(dateTime);
        } else if (c1.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "Yesterday " + timeFormatter.format(dateTime);
        } else {
            SimpleDateFormat format = new SimpleDateFormat(" MMM d, hh:mma",
                    Locale.ENGLISH);
            return format.format(dateTime);

        }

    }

    private static Long getLocalTime(String strDateISO) {
        Date date = new Date();
        try {

            // If parsing fails, date keeps the current time set above, so the current moment is
            // returned.
            date = fromDateFormat.get().parse(strDateISO);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
