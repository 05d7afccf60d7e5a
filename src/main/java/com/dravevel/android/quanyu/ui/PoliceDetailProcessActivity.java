/*
 * Shows an event that is still being handled. It follows the same request flow as the other detail
 * screens: intent extras give the id and address, RequestData fetches the details, and onSuccess
 * fills the views from the parsed PoliceDetail. The state label is always the in-progress text
 * whatever nowstatus holds, and the timeline stops before any completion step. A failed request
 * changes nothing on screen.
 */
package com.dravevel.android.quanyu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.common.Log;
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

@ContentView(R.layout.activity_police_detail_process)
public class PoliceDetailProcessActivity extends BaseActivity {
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

    /**
     * Bound to tv_police_detail_deal and filled with the event's update time.
     */
    @ViewInject(R.id.tv_police_detail_deal)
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
        // onCache returns false, so only the network reply reaches onSuccess.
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
                // nowstatus is never read here: the in-progress label is fixed.
                tvState.setText("处理中");
                tvDescript.setText(Utils.isnotNull(detail.getContent()) ? detail.getContent() : "暂无数据");
                tvTime.setText(Utils.isnotNull(detail.getHappentime()) ? detail.getHappentime() : "暂无数据");
                tvAddress.setText(Utils.isnotNull(address) ? Utils.tr(address) : "暂无数据");
                tvReport.setText(Utils.isnotNull(detail.getReporttime()) ? detail.getReporttime() : "暂无数据");
                // tvDeal and tvTrackContinue both show the update time, and tvReport,
                // tvTrackReport and tvTrackReportSuccess all show the report time.
                tvDeal.setText(Utils.isnotNull(detail.getUpdatetime()) ? detail.getUpdatetime() : "暂无数据");
                tvPhone.setText(Utils.isnotNull(detail.getPhone()) ? detail.getPhone() : "暂无数据");
                tvTrackReport.setText(Utils.isnotNull(detail.getReporttime()) ? detail.getReporttime() : "暂无数据");
                tvTrackContinue.setText(Utils.isnotNull(detail.getUpdatetime()) ? detail.getUpdatetime() : "暂无数据");
                tvTrackAccept.setText(Utils.isnotNull(detail.getAddtime()) ? detail.getAddtime() : "暂无数据");
                tvTrackReportSuccess.setText(Utils.isnotNull(detail.getReporttime()) ? detail.getReporttime() : "暂无数据");
            }

            // The error callback is empty, so a failure shows no message and every view keeps its
            // layout text.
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

    @Event({R.id.include_title_ib_left})
    private void onClick(View v) {
        switch (v.getId()) {

            case R.id.include_title_ib_left:
                finish();
                break;
        }
    }
}
