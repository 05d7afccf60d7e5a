/*
 * Shows one event that is either reported or in progress, and lets the user who reported it cancel
 * it. onCreate reads the event id and address from the launching intent's extras and asks
 * RequestData for the event's details. The success callback takes the "data" object from the JSON
 * reply with fastjson, maps it onto PoliceDetail with Gson and fills the injected text views. The
 * cancel button is made visible only when the stored WeChat openid equals the event's chat id.
 * Clicking it sends a cancel request for the same id, and the screen closes whatever code comes
 * back.
 */
package com.dravevel.android.quanyu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.common.Constant;
import com.dravevel.android.quanyu.common.Log;
import com.dravevel.android.quanyu.common.ShowToast;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.common.Utils;
import com.dravevel.android.quanyu.entity.PoliceDetail;
import com.dravevel.android.quanyu.http.RequestData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_police_detail_accept)
public class PoliceDetailAcceptActivity extends BaseActivity {
    @ViewInject(R.id.include_title_tv)
    private TextView tvTitle;

    @ViewInject(R.id.tv_police_detail_address)
    private TextView tvAddress;

    @ViewInject(R.id.tv_police_detail_descript)
    private TextView tvDescript;

    @ViewInject(R.id.tv_police_detail_id)
    private TextView tvId;
    @ViewInject(R.id.tv_police_detail_state)

    private TextView tvState;

    @ViewInject(R.id.tv_police_detail_time)
    private TextView tvTime;


    @ViewInject(R.id.tv_police_detail_report)
    private TextView tvReport;

    @ViewInject(R.id.tv_police_detail_phone)
    private TextView tvPhone;

    @ViewInject(R.id.tv_track_report)
    private TextView tvTrackReport;

    /**
     * Keeps the visibility the layout gives it unless onSuccess finds that the stored openid
     * matches the event's chat id.
     */
    @ViewInject(R.id.btn_police_detail_cancel)
    private Button btnCancel;
    private Bundle bundle;
    /**
     * Set from the "id" extra in onCreate and reused by the cancel click, so the cancel request
     * targets the event whose details are on screen.
     */
    private String id = "";

    /**
     * Comes from the intent extra rather than the server reply, so the address shown does not
     * depend on what the detail request returns.
     */
    private String address = "";
    private List<PoliceDetail> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("事件详情");
        bundle = getIntent().getExtras();
        id = bundle.getString("id");
        address = bundle.getString("address");
        Log.e(id);
        // Returning false from onCache tells xUtils not to use a cached reply, so the views are
        // filled only from the network result in onSuccess.
        RequestData.getPoliceDetailData(id, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.e(result);
                // The event is read from the "data" member of the reply; its JSON text is
                // serialised again so Gson can bind it to PoliceDetail.
                JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
                Gson gson = new Gson();
                PoliceDetail detail = gson.fromJson(data.toString(), PoliceDetail.class);
                // Each field shows the fixed no-data text in place of any value that
                // Utils.isnotNull rejects.
                tvId.setText(Utils.isnotNull(detail.getId()) ? detail.getId() : "暂无数据");
                // Only status "0" gets the reported label. Any other value, including null
                // (because "0".equals(null) is false), gets the in-progress label.
                if ("0".equals(detail.getNowstatus())) {
                    tvState.setText("已上报");
                } else {
                    tvState.setText("处理中");
                }
                tvDescript.setText(Utils.isnotNull(detail.getContent()) ? detail.getContent() : "暂无数据");
                tvTime.setText(Utils.isnotNull(detail.getHappentime()) ? detail.getHappentime() : "暂无数据");
                // The address is passed through Utils.tr before display; only the isnotNull check
                // decides whether the no-data text is used instead.
                tvAddress.setText(Utils.isnotNull(address) ? Utils.tr(address) : "暂无数据");
                tvReport.setText(Utils.isnotNull(detail.getReporttime()) ? detail.getReporttime() : "暂无数据");
                tvPhone.setText(Utils.isnotNull(detail.getPhone()) ? detail.getPhone() : "暂无数据");
                // The track row reuses the report time, so tvReport and tvTrackReport always show
                // the same text.
                tvTrackReport.setText(Utils.isnotNull(detail.getReporttime()) ? detail.getReporttime() : "暂无数据");
                // When the openid saved in SpFile under Constant.WECHAT_OPENID equals the event's
                // chat id, the cancel button is shown. Otherwise this call leaves the button's
                // visibility unchanged.
                if (SpFile.getString(Constant.WECHAT_OPENID).equals(detail.getChatId())) {
                    btnCancel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures show a toast, and the fields keep whatever text the layout gives
                // them.
                Log.i("error");
                ShowToast.showText("网络有问题 请检查");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Event({R.id.include_title_ib_left, R.id.btn_police_detail_cancel})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_ib_left:
                finish();
                break;
            case R.id.btn_police_detail_cancel:
                Log.e("取消上报");
                RequestData.getCancelReportPolice(id, new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e(result);
                        // Only a "code" of "0" counts as a successful cancel. Any other code, or a
                        // missing one, shows the failure toast.
                        String res = JSONObject.parseObject(result).getString("code");
                        if ("0".equals(res)) {
                            ShowToast.showText("事件取消上报成功");
                        } else {
                            ShowToast.showText("事件取消上报失败");
                        }
                        // The screen closes after either toast. On a network error (onError) it
                        // stays open, so the user can tap cancel again.
                        finish();

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ShowToast.showText("网络有问题 请检查");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
        }
    }
}
