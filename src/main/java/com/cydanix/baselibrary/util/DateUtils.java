/*
 * Formats and converts date strings using small numeric type codes, which getPattern maps to
 * SimpleDateFormat patterns in the China locale; any code not listed falls back to the full
 * date-time pattern. A new formatter is created on each call. Conversion and difference methods
 * catch parse failures and return the input or Long.MAX_VALUE instead.
 */
package com.cydanix.baselibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具，格式编号：1 日期选择 yyyy-MM-dd，2 服务器 yyyy-MM-dd HH:mm:ss，3 yyyy-MM-dd HH:mm，6 MM月dd日
 */
public class DateUtils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String getPattern(int type) {
        switch (type) {
            case 1:
                return "yyyy-MM-dd";
            case 3:
                return "yyyy-MM-dd HH:mm";
            case 6:
                return "MM月dd日";
            default:
                // Codes other than 1, 3 and 6, including 2, end up here.
                return "yyyy-MM-dd HH:mm:ss";
        }
    }

    public static String getDateStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 把fromType格式的时间转成toType格式，解析不了时原样返回
     */
    public static String getDateStr(String date, int fromType, int toType) {
        try {
            Date d = new SimpleDateFormat(getPattern(fromType), Locale.CHINA).parse(date);
            return getDateStr(d, getPattern(toType));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    public static String getCurrentDate() {
        return getCurrentDate(1);
    }

    public static String getCurrentDate(int type) {
        return getDateStr(new Date(), getPattern(type));
    }

    public static String getCurrentWeekDay() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one gives the index into the
        // array, which starts at Sunday.
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 当前时间与type格式的时间之差（毫秒），解析不了时为Long.MAX_VALUE
     */
    public static long getCurrentTimeDiff(String date, int type) {
        try {
            return System.currentTimeMillis() - new SimpleDateFormat(getPattern(type), Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }
}
