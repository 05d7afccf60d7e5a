/*
 * Helpers for empty checks, query values and trimming, plus screen navigation started from
 * IApplication.mActivity.
 */
package com.dravevel.android.quanyu.common;

import android.content.Intent;
import android.os.Bundle;

import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.IApplication;

public class Utils {

    /**
     * Null, or a value whose text is blank, counts as empty.
     */
    public static boolean isnotNull(Object obj) {
        return obj != null && obj.toString().trim().length() > 0;
    }

    /**
     * The value of a query parameter in a url, or "" when it has none.
     */
    public static String getURLval(String url, String key) {
        if (!isnotNull(url) || !url.contains("?")) {
            return "";
        }
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            // A split limit of 2 keeps any "=" inside the value: "?a=1&b=x=y" with key b gives
            // "x=y". Values are not decoded, and a key that appears twice gives its first value.
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(key)) {
                // A key with no "=", as in "?a&b=2" with key a, gives "".
                return kv.length > 1 ? kv[1] : "";
            }
        }
        return "";
    }

    public static String tr(String text) {
        return text == null ? "" : text.trim();
    }

    public static void href2Page(Class<?> cls) {
        href2Page(cls, null);
    }

    public static void href2Page(Class<?> cls, Bundle bundle) {
        // Starts from the front activity, so this works from anywhere once a BaseActivity has been
        // created; before that mActivity is null.
        Intent intent = new Intent(IApplication.mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        IApplication.mActivity.startActivity(intent);
        IApplication.mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
