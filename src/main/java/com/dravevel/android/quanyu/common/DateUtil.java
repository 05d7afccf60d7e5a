/*
 * Time helpers over epoch milliseconds, formatted with SimpleDateFormat in the Chinese locale and
 * the device's default time zone.
 */
package com.dravevel.android.quanyu.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static long getNowTimeStamp() {
        return System.currentTimeMillis();
    }

    public static String getNowDate(String pattern) {
        return getDateLongToString(getNowTimeStamp(), pattern);
    }

    public static String getNowDateTime(String pattern) {
        return getNowDate(pattern);
    }

    public static String getDateLongToString(long time, String pattern) {
        // A new formatter per call, so calls from different threads share no formatter state.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
