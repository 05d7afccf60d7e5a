/*
 * Checks the home screen's first data load against the stub server. loadHome launches
 * TabMainActivity and fires the page-finished hook by hand. It expects an initialising dialog to
 * show until a javascript: URL is loaded into the WebView, then returns that URL. One test checks
 * that the URL carries the stub's index data and that the domain, city and security code are set
 * and saved. The other stops the server and expects an empty index.
 */
package com.dravevel.android.quanyu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.dravevel.android.quanyu.base.IApplication;
import com.dravevel.android.quanyu.common.Constant;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.ui.TabMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.StubServer;

public class HomeTest extends AppTestBase {

    /** The WebView's part: it has loaded the page. */
    private static String loadHome() {
        WebView wv = launch(TabMainActivity.class, null).findViewById(R.id.wv_home);
        shadowOf(wv).getWebViewClient().onPageFinished(wv, TabMainActivity.HOME_URL);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在初始化，请稍候", shadowOf(dialog).getMessage().toString());
        waitFor(() -> shadowOf(wv).getLastLoadedUrl().startsWith("javascript:"));
        assertFalse(dialog.isShowing());
        return shadowOf(wv).getLastLoadedUrl();
    }

    @Test
    public void homePageGetsTheIndexData() {
        // Cleared first, so the assertions below prove that this load set them, not an earlier
        // test.
        IApplication.DOMAIN = Constant.CITY = Constant.SECCODE = "";
        String json = StubServer.store.getJSONObject("index").toJSONString();
        assertEquals("javascript:index({\"data\":" + json + "})", loadHome());
        assertEquals("http://localhost:18080/m/", IApplication.DOMAIN);
        assertEquals("攀枝花", Constant.CITY);
        assertEquals("sec-2026", Constant.SECCODE);
        assertEquals("sec-2026", SpFile.getString("appseccode"));
    }

    @Test
    public void serverDownGivesAnEmptyIndex() {
        StubServer.stop();
        assertEquals("javascript:index({\"total\":0,\"rows\":[]})", loadHome());
    }
}
