/*
 * A form for reporting a new event: the user picks a label from a grid loaded from the server,
 * writes a description and can change the time, place and phone through other screens. onCreate
 * starts the label request and fills in the time, place and phone from the current time and from
 * values saved in SpFile. onActivityResult writes back what those picker screens return. On
 * submit, the phone, description and label are checked in that order. RequestData.getCommitPolice
 * then sends the report with coordinates read from SpFile, and the screen closes on any server
 * reply.
 */
package com.dravevel.android.quanyu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.adapter.Adapters;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.base.CommonAdapter.CommonAdapter;
import com.dravevel.android.quanyu.common.DateUtil;
import com.dravevel.android.quanyu.common.Log;
import com.dravevel.android.quanyu.common.ShowToast;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.common.Utils;
import com.dravevel.android.quanyu.entity.PoliceLabel;
import com.dravevel.android.quanyu.http.RequestData;
import com.dravevel.android.quanyu.view.MyGridview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 新建事件
 *
 */

@ContentView(R.layout.activity_new_police)
public class NewPoliceActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private Gson mGson;
    @ViewInject(R.id.gv_police_label)
    private MyGridview gridView;
    @ViewInject(R.id.et_police_descript)
    private EditText etDescript;

    @ViewInject(R.id.tv_police_date) //时间
    private TextView tvDate;
    @ViewInject(R.id.tv_police_addr) //地点
    private TextView tvLocation;
    @ViewInject(R.id.tv_police_phone) //电话
    private TextView tvPhone;
    @ViewInject(R.id.include_title_tv)
    private TextView tvTitle;

    private String phone = "";
    private String content = "";
    /**
     * Code of the chosen label; it stays empty until a grid item is tapped, and while empty the
     * submit check stops the request.
     */
    private String type = "";
    private Intent intent = null;
    private String longitude = "";
    private String latitude = "";
    private String pos = "";
    /**
     * Name of the chosen label, sent to getCommitPolice as the title.
     */
    private String title = "";

    private String currentTime = "";
    private List<PoliceLabel> labelList = new ArrayList<>();
    private CommonAdapter<PoliceLabel> labelCommonAdapter = null;


    @Event({R.id.ll_police_date, R.id.ll_police_phone, R.id.ll_police_addr, R.id.btn_police_commit, R.id.include_title_ib_left})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_police_date:  //年月
                Bundle bundle = new Bundle();
                // The date and phone screens share request code 1001, and onActivityResult tells
                // their results apart by result code.
                bundle.putInt("state", CaldroidActivity.EMERGENCY);
                intent = new Intent(NewPoliceActivity.this, CaldroidActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1001);
                break;
            case R.id.ll_police_addr:  //位置
                intent = new Intent(this, Activity_InputLocation.class);
                // Passes the current place text under "addr"; the reply comes back under request
                // code 10023.
                intent.putExtra("addr", tvLocation.getText().toString().trim());
                startActivityForResult(intent, 10023);
                break;

            case R.id.ll_police_phone:
                intent = new Intent(this, PolicePhoneActivity.class);
                intent.putExtra("phone", tvPhone.getText().toString().trim());
                startActivityForResult(intent, 1001);
                break;
            case R.id.include_title_ib_left:
                finish();
                break;


            case R.id.btn_police_commit:  //提交


                // Coordinates come from the last location saved in SpFile, not from the place
                // text, so editing the place leaves them unchanged.
                latitude = SpFile.getString("lastLat");
                longitude = SpFile.getString("lastLng");
                content = etDescript.getText().toString(); // 内容
                pos = tvLocation.getText().toString();

                // Checks run in the order phone, description, label, and only the first failure is
                // shown. phone holds whatever onCreate loaded or the phone screen returned.
                if (!Utils.isnotNull(phone)) {

                    ShowToast.showText("请输入联系电话");

                } else if (!Utils.isnotNull(content)) {

                    ShowToast.showText("请输入事件简述");

                } else if (!Utils.isnotNull(type)) {

                    ShowToast.showText("请选择标签");
                } else {

                    RequestData.getCommitPolice(content, title, phone, type, pos, longitude, latitude, new Callback.CacheCallback<String>() {
                        @Override
                        public boolean onCache(String result) {
                            return false;
                        }

                        @Override
                        public void onSuccess(String result) {

                            Log.e(result);
                            JSONObject jsonObject = JSONObject.parseObject(result);
                            // Server code "0" means success. Any other code shows the server's
                            // "message" instead, and both cases close the form.
                            if ("0".equals(jsonObject.getString("code"))) {

                                ShowToast.showText("提交成功");
                                finish();
                            }else {

                                String res = jsonObject.getString("message");
                                ShowToast.showText(res);
                                finish();
                            }


                        }


                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A network error shows a toast, and the form stays open.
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

                break;
            default:
                break;
        }
    }








    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("事件编辑");

        initData();
        gridView.setOnItemClickListener(this);
        // Starts with the current time in year-month-day hours:minutes form.
        currentTime = DateUtil.getNowDate("yyyy-MM-dd HH:mm");
        tvDate.setText(currentTime);

        // Place and phone start from values saved earlier in SpFile, and this phone value is what
        // submit checks until the phone screen replaces it.
        pos = SpFile.getString("lastLocName");
        tvLocation.setText(pos);

        phone = SpFile.getString("phone");
        tvPhone.setText(phone);


    }

    /**
     * Fetches the label list asynchronously; the grid has no adapter until onSuccess builds one,
     * so no label can be chosen before then.
     */
    public void initData() {

        /**
         * 获取标签数据
         */

        RequestData.getPoliceLabelData(new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                LogUtil.e("v ");
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.e(result);


                // Expects a data.typeList array in the reply. Each element is parsed into a
                // PoliceLabel with Gson and appended to labelList, whose order gives the grid
                // positions that onItemClick uses.
                JSONObject object = JSONObject.parseObject(result);
                JSONObject data = object.getJSONObject("data");
                JSONArray array = data.getJSONArray("typeList");
                if (Utils.isnotNull(array)) {
                    for (int i = 0; i < array.size(); i++) {


                        mGson = new Gson();
                        PoliceLabel label = mGson.fromJson(array.getString(i), PoliceLabel.class);
                        labelList.add(label);

                    }

                    Log.e(labelList.toString());
                    labelCommonAdapter = Adapters.getPoliceLabelAdapter(NewPoliceActivity.this, labelList);
                    gridView.setAdapter(labelCommonAdapter);
                } else {

                    // Shown when Utils.isnotNull rejects the array, in which case no adapter is
                    // set.
                    ShowToast.showText("标签为空");

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                ShowToast.showText("网络有问题 请检查");
                LogUtil.e("v ");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                LogUtil.e("v ");
            }

            @Override
            public void onFinished() {
                LogUtil.e("v ");
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Clears the selected state on every child view in the grid and then marks the tapped one,
        // so at most one label looks selected; position indexes labelList directly.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View items = parent.getChildAt(i);

            items.findViewById(R.id.rbtn_item_label).setSelected(false);
        }
        type = labelList.get(position).getCode();
        title = labelList.get(position).getName();
        view.findViewById(R.id.rbtn_item_label).setSelected(true);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1001) {

            // Result code 1002 carries a phone, which is also saved to SpFile for the next form.
            // CaldroidActivity.RESULT_DATE carries a date.
            if (resultCode == 1002) {

                phone = data.getStringExtra("phone");
                Log.e("电话号码设置为：" + phone);
                SpFile.putString("phone", phone);
                tvPhone.setText(phone);

            } else if (resultCode == CaldroidActivity.RESULT_DATE) {

                tvDate.setText(data.getStringExtra("startDate"));

            }
        }

       // Location results use their own request code and need RESULT_OK; the place text set here
       // is also what submit sends as the position.
       if (requestCode == 10023 && resultCode ==RESULT_OK)
        {

            pos = data.getStringExtra("location");
            tvLocation.setText(pos);

        }
    }




}
