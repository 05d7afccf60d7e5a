/*
 * Dialog builders preset with a message. The framework dialog cannot be cancelled, while the
 * support dialog can; callers add buttons and show it.
 */
package com.dravevel.android.quanyu.common;

import android.app.Activity;
import android.content.Context;

/**
 * 加载对话框
 */
public class ShowDialog {

    public static android.app.AlertDialog.Builder getDialog(Activity activity, String msg) {
        return new android.app.AlertDialog.Builder(activity).setMessage(msg).setCancelable(false);
    }

    public static android.support.v7.app.AlertDialog.Builder getV7Dialog(Context context, String msg) {
        return new android.support.v7.app.AlertDialog.Builder(context).setMessage(msg);
    }
}
