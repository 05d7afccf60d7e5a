package com.dravevel.android.quanyu.common;

public class CommUtil {

    /**
     * Formats a time given in epoch milliseconds; text that is no number is shown as it is.
     */
    public static String SetTimeType(String time, String pattern) {
        if (!Utils.isnotNull(time)) {
            return "";
        }
        try {
            return DateUtil.getDateLongToString(Long.parseLong(time.trim()), pattern);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * 手机号: 11 digits starting with 1 and then 3 to 9.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    public static boolean checkEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
