/*
 * Web screen with a JS bridge. The bridge's title callback is posted to the UI thread before it
 * changes the title. Links under the app's asset pages go to RequestHtmlData.href2Page instead of
 * loading in the view.
 */
package com.dravevel.android.quanyu.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.common.Utils;
import com.dravevel.android.quanyu.http.RequestHtmlData;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows the "htmlUrl" extra with RequestHtmlData as its JS bridge; the "sale" extra is its title,
 * and a page may set the title through the bridge.
 */
@ContentView(R.layout.activity_web)
public class WebActivity extends BaseActivity {
    /**
     * The name pages call the bridge by.
     */
    public static final String JS_NAME = "app";

    /**
     * Filled by the xUtils injection in BaseActivity.onCreate, so it can be used only after
     * super.onCreate.
     */
    @ViewInject(R.id.web_view)
    protected WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("sale");
        // A missing or blank "sale" extra gives an empty title.
        initTitle(true, Utils.isnotNull(title) ? title : "", false);
        // JavaScript must be on for pages to reach the bridge registered under JS_NAME.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new RequestHtmlData().setOnGetWebTitle(new RequestHtmlData.OnGetWebTitle() {
            @Override
            public void setTitle(final String title) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebActivity.this.setTitle(title);
                    }
                });
            }
        }), JS_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The app's own pages link to its screens.
                if (url.startsWith("file:///android_asset/www/")) {
                    RequestHtmlData.href2Page(url);
                    // Returning true stops the WebView from loading the url itself.
                    return true;
                }
                // Any other url loads in the view as usual.
                return false;
            }
        });
        // Loaded last, after the bridge and the client are in place, so the first page can already
        // use them.
        webView.loadUrl(getIntent().getStringExtra("htmlUrl"));
    }

    /**
     * xUtils binds this to the title bar's back button, which closes the screen.
     */
    @Event(R.id.include_title_ib_left)
    private void onClick(View v) {
        finish();
    }
}
