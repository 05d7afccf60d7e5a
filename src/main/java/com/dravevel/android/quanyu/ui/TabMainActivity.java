/*
 * Shows the bundled home page in a WebView and bridges it to native code. JavaScript is enabled
 * and a RequestHtmlData object is exposed under WebActivity.JS_NAME, so the page can call into the
 * app. Every link the page follows is handed to RequestHtmlData.href2Page instead of loading in
 * the view. Each finished page load calls RequestHtmlData.getIndexData to fill the page with data.
 * The mine button opens TabMineActivity.
 */
package com.dravevel.android.quanyu.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.base.WebActivity;
import com.dravevel.android.quanyu.http.RequestHtmlData;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 主界面: the home web page, whose links open the app's screens, and the "mine" entry.
 */
@ContentView(R.layout.activity_tab_main)
public class TabMainActivity extends BaseActivity {
    public static final String HOME_URL = "file:///android_asset/www/index.html";

    @ViewInject(R.id.wv_home)
    private WebView wvHome;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wvHome.getSettings().setJavaScriptEnabled(true);
        wvHome.addJavascriptInterface(new RequestHtmlData(), WebActivity.JS_NAME);
        wvHome.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                RequestHtmlData.href2Page(url);
                // Returning true stops the WebView from navigating, so the home page stays loaded
                // while the link is handled natively.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                RequestHtmlData.getIndexData(view);
            }
        });
        wvHome.loadUrl(HOME_URL);
    }

    @Event(R.id.btn_tab_mine)
    private void onClick(View v) {
        goToOtherClass(TabMineActivity.class);
    }
}
