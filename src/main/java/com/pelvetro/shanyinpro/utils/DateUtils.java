package com.pelvetro.shanyinpro.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings of the records, e.g. "2019-03-08 14:05:33".
 * Only the leading part a pattern needs is parsed, so trailing text is ignored.
 */
public class DateUtils {

    /**
     * Group key of a record: "2019年03月". An empty date gives "".
     */
    public static String getYearMonth(String dateTime) throws ParseException {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        Date date = parse(dateTime, "yyyy-MM");
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(date);
    }

    /**
     * "03-08"
     */
    public static String getMonthDay(String dateTime) throws ParseException {
        Date date = parse(dateTime, "yyyy-MM-dd");
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
    }

    /**
     * "14:05"
     */
    public static String getTimePart(String dateTime) throws ParseException {
        Date date = parse(dateTime, "yyyy-MM-dd HH:mm");
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    private static Date parse(String dateTime, String pattern) throws ParseException {
        if (dateTime == null) {
            throw new ParseException("date is null", 0);
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateTime.trim());
    }
}
