/*
 * Lists the user's shares, collections or comments as a paged pull-to-refresh list, chosen by the
 * intent's type extra. getData asks the server for the current page. Its callback appends the
 * parsed items to datas, creates the adapter on first data and later only notifies it, and
 * switches the ViewAnimator between the list and the empty view. page and isRefresh are shared
 * between the refresh and load-more handlers and the callback. The callback uses isRefresh to know
 * which list animation to stop.
 */
package com.dravevel.android.quanyu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.amap.api.maps.model.LatLng;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.adapter.ResourceAdapter;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.base.CommonAdapter.CommonAdapter;
import com.dravevel.android.quanyu.common.Constant;
import com.dravevel.android.quanyu.common.Log;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.entity.ShareCol;
import com.dravevel.android.quanyu.http.RequestData;
import com.dravevel.android.quanyu.view.WaterRefresh.WaterDropListView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Title: ShareCollActivity
 * Description:我的分享/收藏/评论
 */
@ContentView(R.layout.activity_one_list)
public class ShareCollActivity extends BaseActivity implements WaterDropListView.IWaterDropListViewListener {

    @ViewInject(R.id.lv_one_list)
    private WaterDropListView mListView;
    @ViewInject(R.id.imageview_nodata_sharecol)
    private ImageView imageview_nodata_sharecol;
    @ViewInject(R.id.va_one_list)
    private ViewAnimator viewAnimator;

    // 当前界面的标示
    private int type;

    /**
     * 1-based; onRefresh resets it to 1 and onLoadMore advances it.
     */
    private int page = 1;
    private boolean isRefresh = true;

    private ArrayList<ShareCol> datas = new ArrayList<>();
    private CommonAdapter adapter = null;
    /**
     * Built in onCreate from the lastLat and lastLng strings saved in SpFile, and handed to the
     * adapter when it is first created.
     */
    private LatLng selfLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1 selects shares, 2 collections, and any other value comments for the title; the same
        // number is sent with each request.
        type = getIntent().getIntExtra("type", 1);

        initTitle(true, type == 1 ?
                R.string.mine_menu_share : ( type == 2 ?
                R.string.mine_menu_collect: R.string.mine_menu_comment), false);

        mListView.setWaterDropListViewListener(this);
        mListView.setPullLoadEnable(true);

        // The first page is requested with the loading dialog shown; later requests from refresh
        // and load-more pass false.
        getData(true);

        // Both saved strings must parse as doubles, or Double.parseDouble throws and onCreate
        // fails; SplashActivity writes fallback values when they are missing.
        selfLatLng = new LatLng(Double.parseDouble(SpFile.getString("lastLat")), Double.parseDouble(SpFile.getString("lastLng")));
    }

    /**
     * 获取数据
     */
    private void getData(boolean isShowLoading) {
        RequestData.getShareAndCollData(type, page, isShowLoading, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.e("收藏json数据==>" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj != null) {
                        JSONArray array = new JSONArray(obj.getString("root"));
                        if (array != null) {
                            int size = array.length();
                            if (size >= 1) {
                                // Child 0 is the list; any page that returns items shows it again.
                                viewAnimator.setDisplayedChild(0);
                                for (int i = 0; i < size; i++) {
                                    Gson mgson = new Gson();
                                    ShareCol shareCol = mgson.fromJson(array.getString(i), ShareCol.class);
                                    datas.add(shareCol);
                                }
                                if (adapter == null) {
                                    adapter = ResourceAdapter.getShareColAdapter(ShareCollActivity.this, selfLatLng, datas);
                                    mListView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                // A page shorter than Constant.pageSize is taken as the last one,
                                // so the load-more footer is hidden.
                                if (size < Constant.pageSize) {
                                    mListView.hideFooter();
                                }
                                return;
                            }
                        }
                    }
                    // An empty page 1 shows the no-data child; an empty later page leaves the list
                    // as it is.
                    if (page == 1) {
                        viewAnimator.setDisplayedChild(1);
                    }
                } catch (Exception e) {
                    // Any parse failure shows the no-data child, whatever the page.
                    viewAnimator.setDisplayedChild(1);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load-more is asked for again next time.
                if (!isRefresh) page--;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Hides the dialog and stops whichever list animation matches the request kind
                // held in isRefresh.
                RequestData.hideDialog();

                if (isRefresh) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        // Old rows are cleared and the adapter notified before the request, so stale items are
        // gone even if the reload fails.
        datas.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        getData(false);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // onError steps the page number back if this request fails.
        page++;
        getData(false);
    }

    @Event({R.id.include_title_ib_left, R.id.imageview_nodata_sharecol})
    private void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.include_title_ib_left:
                finish();
                break;
            // 重新加载数据
            case R.id.imageview_nodata_sharecol:
                // Tapping the no-data image reloads from page 1 through the same path as a
                // pull-to-refresh.
                onRefresh();
                break;
            default:
                break;
        }
    }
}
