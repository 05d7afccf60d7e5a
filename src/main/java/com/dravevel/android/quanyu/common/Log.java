/*
 * Writes messages to the platform log under one tag; String.valueOf turns null into the text
 * "null".
 */
package com.dravevel.android.quanyu.common;

/**
 * 日志
 */
public class Log {
    private static final String TAG = "quanyu";

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }
}
