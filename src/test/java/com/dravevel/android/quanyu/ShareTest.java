/*
 * Tests the share screen. It shows a title and a content text cleaned from HTML. A share attempt
 * is refused while no image is loaded. Once a bitmap is set and the target activity is registered,
 * the share sends a plain-text intent to that activity and saves an app id.
 */
package com.dravevel.android.quanyu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevel.android.quanyu.base.IApplication;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.ui.ShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {

    @Test
    public void sharesAnItemToWeChat() {
        // The page link in the shared text is built on this domain.
        IApplication.DOMAIN = "http://localhost:18080/m/";
        ShareActivity share = launch(ShareActivity.class, new Intent().putExtra("title", "二滩").putExtra("id", "7")
                .putExtra("imageUrl", "http://localhost/1.png").putExtra("type", "scenery")
                .putExtra("content", "<p>森林 <img src=a/>公园\n\tnull</p>"));
        assertEquals("二滩", ((TextView) share.findViewById(R.id.tv_share_title)).getText().toString());
        // Tags, spaces, newline and tab are removed from the content, and the trailing "null" is
        // replaced by the no-introduction text.
        assertEquals("森林公园暂无简介", ((TextView) share.findViewById(R.id.tv_share_content)).getText().toString());
        share.findViewById(R.id.btn_share_wechat).performClick();
        // With no bitmap in the image view, the share is refused with a toast and nothing is
        // started.
        assertEquals("图片暂未加载出来，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(share));

        ((ImageView) share.findViewById(R.id.wiv_share_image)).setImageBitmap(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        // Registering the component lets the package manager resolve it, so the share can target
        // it directly.
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(wechat);
        share.findViewById(R.id.btn_share_wechat).performClick();
        Intent sent = nextStarted(share);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(wechat, sent.getComponent());
        // The text joins the title, the cleaned content and a page link built from DOMAIN and the
        // id, one per line.
        assertEquals("二滩\n森林公园暂无简介\nhttp://localhost:18080/m/ticket-desc.html?id=7", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("wx-quanyu", SpFile.getString("wechatAPPID"));
    }
}
