/*
 * Shows a finished event together with its full timeline. onCreate takes the id and address extras
 * and requests the event's details. onSuccess fills every view from the PoliceDetail that Gson
 * builds out of the reply's "data" object. The screen offers no cancel action: the only click it
 * handles is the title bar's back button, which closes it.
 */
package com.dravevel.android.quanyu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.common.Log;
import com.dravevel.android.quanyu.common.ShowToast;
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

@ContentView(R.layout.activity_police_detail_complete)
public class PoliceDetailCompleteActivity extends BaseActivity {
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

    @ViewInject(R.id.tv_track_continue)
    private TextView tvTrackContinue;

    @ViewInject(R.id.tv_track_accept)
    private TextView tvTrackAccept;

    @ViewInject(R.id.tv_track_report_success)
    private TextView tvTrackReportSuccess;

    @ViewInject(R.id.tv_track_complete)
    private TextView tvTrackComplete;

    /**
     * Bound to the tv_police_detail_detail view and filled with the event's update time.
     */
    @ViewInject(R.id.tv_police_detail_detail)
    private TextView tvDeal;
    private Bundle bundle;
    private String id = "";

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
        // onCache returns false, so xUtils skips any cached reply and the views come only from the
        // network response.
        RequestData.getPoliceDetailData(id, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.e(result);
                JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
                Gson gson = new Gson();
                PoliceDetail detail = gson.fromJson(data.toString(), PoliceDetail.class);
                tvId.setText(Utils.isnotNull(detail.getId()) ? detail.getId() : "暂无数据");
                // The state text is set only for status "6". For any other status tvState keeps
                // the text the layout gives it.
                if ("6".equals(detail.getNowstatus())) {
                    tvState.setText("处理完成");
                }
                tvDescript.setText(Utils.isnotNull(detail.getContent()) ? detail.getContent() : "暂无数据");
                tvTime.setText(Utils.isnotNull(detail.getHappentime()) ? detail.getHappentime() : "暂无数据");
                // The address comes from the intent extra, not from the reply, and is shown
                // through Utils.tr.
                tvAddress.setText(Utils.isnotNull(address) ? Utils.tr(address) : "暂无数据");
                tvReport.setText(Utils.isnotNull(detail.getReporttime()) ? detail.getReporttime() : "暂无数据");
                tvPhone.setText(Utils.isnotNull(detail.getPhone()) ?detail.getPhone() : "暂无数据");
                // Timeline mapping: the report step and the report-success step both use the
                // report time, the continue step uses the update time, the accept step uses the
                // add time and the complete step uses the deal time.
                tvTrackReport.setText(Utils.isnotNull(detail.getReporttime()) ? detail.getReporttime() : "暂无数据");
                tvTrackContinue.setText(Utils.isnotNull(detail.getUpdatetime()) ? detail.getUpdatetime() : "暂无数据");
                tvTrackAccept.setText(Utils.isnotNull(detail.getAddtime()) ? detail.getAddtime() : "暂无数据");
                tvTrackReportSuccess.setText(Utils.isnotNull(detail.getReporttime()) ? detail.getReporttime() : "暂无数据");
                tvTrackComplete.setText(Utils.isnotNull(detail.getDealtime()) ? detail.getDealtime() : "暂无数据");
                // tvDeal repeats the update time that is already shown on the continue step.
                tvDeal.setText(Utils.isnotNull(detail.getUpdatetime()) ? detail.getUpdatetime() : "暂无数据");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only shows a toast, and every view keeps its layout text.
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

    /**
     * The back button is the only view bound to this click handler, so the switch has a single
     * case.
     */
    @Event({R.id.include_title_ib_left})
    private void onClick(View v) {
        switch (v.getId()) {

            case R.id.include_title_ib_left:
                finish();
                break;
        }
    }
}
