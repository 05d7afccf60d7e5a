/*
 * Short toast on the application context, so it works from any screen; it must be called from a
 * thread with a looper.
 */
package com.dravevel.android.quanyu.common;

import android.widget.Toast;

import com.dravevel.android.quanyu.base.IApplication;

/**
 * 提示
 */
public class ShowToast {
    public static void showText(String text) {
        Toast.makeText(IApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
