/*
 * Converts between date text and epoch time with SimpleDateFormat in the default time zone.
 * Parsing returns milliseconds as a decimal string; formatting takes seconds.
 */
package com.syrario.distribution.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text to milliseconds and PHP timestamps (seconds) to date text.
 */
public class TimeTools {

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds since 1970, as a string.
     */
    public static String dateToStamp(String s) throws ParseException {
        return stamp(s, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd HH:mm" (seconds after it are ignored) to milliseconds since 1970, as a string.
     */
    public static String dateToStamp1(String s) throws ParseException {
        return stamp(s, "yyyy-MM-dd HH:mm");
    }

    private static String stamp(String s, String pattern) throws ParseException {
        // A null input is turned into a ParseException, so callers only handle one exception type.
        if (s == null) throw new ParseException("null date", 0);
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
        Date date = new SimpleDateFormat(pattern).parse(s);
        return String.valueOf(date.getTime());
    }

    /**
     * A PHP timestamp in seconds to "yyyy-MM-dd HH:mm".
     */
    public static String getPHPFetureDate(long seconds) {
        // seconds × 1000 is computed in long arithmetic, so large timestamps do not wrap.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }
}
