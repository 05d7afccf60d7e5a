/*
 * Tests how web pages lead to native screens. Link URLs go through the home web view's client, and
 * calls go through the JavaScript interface registered under WebActivity.JS_NAME. Some bridge
 * calls open the login screen until a user is signed in; after that, the store call opens a signed
 * URL. The bridge also forwards pay arguments, reads stored fields and sets the web screen's
 * title.
 */
package com.dravevel.android.quanyu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravevel.android.quanyu.base.WebActivity;
import com.dravevel.android.quanyu.common.Constant;
import com.dravevel.android.quanyu.http.RequestHtmlData;
import com.dravevel.android.quanyu.ui.*;

import org.junit.Test;
import org.xutils.common.util.MD5;

public class WebLinksTest extends AppTestBase {

    private static Intent opens(Class<?> screen, Activity from) {
        Intent i = nextStarted(from);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private static RequestHtmlData bridge(Activity a, int webView) {
        // Fetches the object the web view exposes to page scripts under the shared interface name.
        return (RequestHtmlData) shadowOf((WebView) a.findViewById(webView)).getJavascriptInterface(WebActivity.JS_NAME);
    }

    private static void link(WebView wv, String page) {
        // Each link must be handled by the app, so the client returns true instead of letting the
        // web view load it.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "file:///android_asset/www/" + page));
    }

    @Test
    public void homeLinksOpenTheirScreens() {
        TabMainActivity home = launch(TabMainActivity.class, null);
        WebView wv = home.findViewById(R.id.wv_home);
        link(wv, "directscenery%C3%9Ascenery.html?id=7");
        assertEquals("7", opens(SceneryDetailActivity.class, home).getStringExtra("id"));
        link(wv, "ticket%C3%9A#");
        assertEquals("ticket", opens(Activity_Ticket.class, home).getStringExtra("type"));
        // This link is handled but starts nothing.
        link(wv, "directweb%C3%9A#");
        assertNull(nextStarted(home));
        // Any other page opens the generic web screen with the full asset URL.
        link(wv, "other.html");
        assertEquals("file:///android_asset/www/other.html", opens(WebActivity.class, home).getStringExtra("htmlUrl"));
    }

    @Test
    public void bridgeCallsOpenTheirScreens() {
        TabMainActivity home = launch(TabMainActivity.class, null);
        RequestHtmlData app = bridge(home, R.id.wv_home);
        // Both call forms of robot, and sale, open login while no user is signed in, and nothing
        // more is queued after them.
        app.href2Pageapp("robotÚ#");
        opens(LoginActivity.class, home);
        app.href2Pageapp("robot");
        opens(LoginActivity.class, home);
        app.href2Pageapp("saleÚ#");
        opens(LoginActivity.class, home);
        assertNull(nextStarted(home));
        signIn("o1", "n");
        app.href2Pageapp("saleÚ#");
        Intent sale = opens(WebActivity.class, home);
        // The sign is the MD5 of a fixed prefix followed by the appkey and the signed-in user id.
        assertEquals(Constant.JKB_STORE_URL + "&appkey=quanyu-store&username=o1&sign="
                + MD5.md5("gds=quanyu-storeo1"), sale.getStringExtra("htmlUrl"));
        app.goPayController("u9", 2);
        // The pay call passes its uid and index through as extras.
        Intent pay = opens(ScheduleBulkActivity.class, home);
        assertEquals("u9", pay.getStringExtra("uid"));
        assertEquals(2, pay.getIntExtra("index", -1));
        // The stored openid field read through the bridge is the id given to signIn.
        assertEquals("o1", app.getSpField(Constant.WECHAT_OPENID));

        WebActivity web = launch(WebActivity.class, sale);
        TextView title = web.findViewById(R.id.include_title_tv);
        assertEquals("特卖", title.getText().toString());
        // setWebTitle from the page replaces the title bar text set at launch.
        bridge(web, R.id.web_view).setWebTitle("店铺");
        assertEquals("店铺", title.getText().toString());
    }
}
