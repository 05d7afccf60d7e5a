/*
 * Shows a launch image with a circular countdown, then opens TabMainActivity. onCreate seeds
 * fallback map coordinates, starts fetching an ad banner, and builds a Handler that moves the
 * progress bar one step every 50 ms. onResume starts that loop and onPause halts it through
 * isRound. Tapping the bar skips straight on. Tapping tv_more opens the banner's page in
 * WebActivity2, and returning from it also leads to TabMainActivity.
 */
package com.dravevel.android.quanyu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevel.android.helps_gdmap.HelpMaps;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.base.IApplication;
import com.dravevel.android.quanyu.base.WebActivity2;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.common.Utils;
import com.dravevel.android.quanyu.entity.Banner;
import com.dravevel.android.quanyu.http.RequestData;
import com.dravevel.android.widget.RoundProgressBar;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Title: SplashActivity
 * Description:启动页
 */
@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    @ViewInject(R.id.iv_splash)
    private ImageView iv_splash;
    @ViewInject(R.id.tv_more)
    private TextView tv_more;
    @ViewInject(R.id.roundProgressBar)
    private RoundProgressBar roundProgressBar;

    // 倒计时
    Handler handler;
    /**
     * Kept across pause and resume, so the countdown continues from where it stopped rather than
     * restarting.
     */
    int progress = 0;
    /**
     * Checked on each tick; setting it false stops the loop because no next message is posted.
     */
    boolean isRound = true;

    // 服务数据
    private Gson gson;
    private Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HelpMaps.setlntlat("", null);

        // Fallback coordinates are stored only when none are saved, since other screens parse
        // these strings as doubles.
        if (!Utils.isnotNull(SpFile.getString("lastLat"))) SpFile.putString("lastLat", "26.608158");
        if (!Utils.isnotNull(SpFile.getString("lastLng"))) SpFile.putString("lastLng", "101.724102");

        setData();

        isRound = true;
        // Created here because onResume, which runs after onCreate, posts the first tick to it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (isRound) {
                        // progress climbs from 0 to 101 one step per tick; the next tick finds it
                        // above 100 and navigates, so a full run takes about 102 ticks of 50 ms,
                        // roughly 5.1 seconds.
                        if (progress <= 100) {
                            progress += 1;
                            roundProgressBar.setProgress(progress);
                            handler.sendEmptyMessageDelayed(1, 50);
                        } else {
                            goToOtherClass(TabMainActivity.class);
                            finish();
                            isRound = false;
                        }
                    }
                }
            }
        };
    }

    @Event({R.id.roundProgressBar, R.id.tv_more, R.id.iv_splash})
    private void onClick(View v) {
        switch (v.getId()) {
            // 跳过
            case R.id.roundProgressBar:
                isRound = false;
                goToOtherClass(TabMainActivity.class);
                finish();
                break;
            // 详情
            case R.id.tv_more:
                // Only a banner with a URL other than "#" opens the detail page; otherwise the tap
                // does nothing and the countdown continues.
                if (Utils.isnotNull(banner) && Utils.isnotNull(banner.getUrl()) && !banner.getUrl().equals("#")) {
                    Intent intent = new Intent();
                    intent.putExtra("htmlUrl", banner.getUrl());
                    intent.setClass(IApplication.mActivity, WebActivity2.class);
                    hrefToOtherWithCode(intent, 100);
                    // Stops the countdown so it cannot navigate while the web page is open;
                    // onActivityResult moves on when the page returns.
                    isRound = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the banner page started from tv_more; coming back from it goes to
        // the main screen whatever the result code.
        if (requestCode == 100) {
            goToOtherClass(TabMainActivity.class);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRound = true;
        // Each resume posts one tick; with isRound true again, the loop restarts from the stored
        // progress.
        handler.sendEmptyMessageDelayed(1, 50);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRound = false;
    }

    /**
     * 获取数据
     */
    public void setData() {
        RequestData.getSplashAndBanner("lead", new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj != null && obj.get("data") != null) {
                        JSONArray array = obj.getJSONObject("data").getJSONArray("add");
                        if (array != null) {
                            int size = array.length();
                            if (size >= 1) {
                                // Every element is parsed but each one overwrites banner, so only
                                // the last ad in the array is kept.
                                for (int i = 0; i < size; i++) {
                                    gson = new Gson();
                                    banner = gson.fromJson(array.getString(i), Banner.class);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called even after a parse failure, so the default image is shown when no banner
                // was read.
                setDataUI();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void setDataUI() {
        // 没有广告数据时显示默认启动图
        if (banner == null) {
            iv_splash.setImageResource(R.mipmap.luncher_bg);
            return;
        }
        // The launch image also serves as the placeholder while loading and as the fallback if the
        // ad image fails.
        glideManager.load(banner.getImg()).error(R.mipmap.luncher_bg).crossFade().placeholder(R.mipmap.luncher_bg).into(iv_splash);
    }
}
