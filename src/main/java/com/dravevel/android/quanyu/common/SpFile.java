/*
 * Stores strings in one private preferences file, opened through the application instance.
 */
package com.dravevel.android.quanyu.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravevel.android.quanyu.base.IApplication;

/**
 * 本地存储
 */
public class SpFile {
    private static SharedPreferences sp() {
        return IApplication.getInstance().getSharedPreferences("quanyu", Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives "", never null.
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk later, so an immediate
        // getString already sees the value.
        sp().edit().putString(key, value).apply();
    }
}
