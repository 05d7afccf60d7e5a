/*
 * Everything goes through one ACTION_SEND intent. Text is always set, and an image is added when
 * it can be written to the cache. The target app is chosen from the platform code, and nothing is
 * started if no app can take the intent.
 */
package com.dravevel.android.quanyu.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 分享: hands the text, link and image to the chosen platform's app through Android's share
 * intent.
 */
public class ShareCommon {
    /**
     * Platform codes; any other value leaves the intent without a target, so the system picks the
     * app or asks the user.
     */
    public static final int SINA = 1;
    public static final int QZONE = 2;
    public static final int WECHAT_MOMENTS = 4;
    public static final int WECHAT = 5;

    public static void onlyTextImage(Activity activity, int platform, Properties properties, String title,
                                     String content, String link, String imageUrl, Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Title, content and link on separate lines; a null part appears as "null".
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + link);
        intent.setType("text/plain");
        if (bitmap != null) {
            try {
                // The file name is the same every time, so each share overwrites the previous
                // image.
                File file = new File(activity.getCacheDir(), "share.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // The authority must match a FileProvider declared under that name with the cache
                // directory in its paths. Otherwise getUriForFile throws and the share goes out as
                // text only.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The type changes only after the file and uri succeed, so any failure leaves a
                // plain text share.
                intent.setType("image/*");
            } catch (Exception e) {
                Log.e("分享图片保存失败 " + e);
            }
        }
        if (platform == WECHAT) {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        } else if (platform == WECHAT_MOMENTS) {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        } else if (platform == SINA) {
            intent.setPackage("com.sina.weibo");
        } else if (platform == QZONE) {
            intent.setPackage("com.qzone");
        }
        // Checks that some app can receive the intent before starting it, since startActivity with
        // no receiver throws ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ShowToast.showText("未安装该应用，无法分享");
            return;
        }
        activity.startActivity(intent);
    }
}
