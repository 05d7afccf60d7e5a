/*
 * Collects a complaint or suggestion form and sends it with RequestData.commitSuggest. The six
 * type CheckBoxes behave as a single choice. Each tap goes through getSuggestType, which unchecks
 * all six, checks the box for the given label and returns that label into type. submitSuggest then
 * checks that a type was picked and that the form fields are valid, showing one toast for the
 * first problem found. On a success reply it closes the screen.
 */
package com.dravevel.android.quanyu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.common.CommUtil;
import com.dravevel.android.quanyu.common.Log;
import com.dravevel.android.quanyu.common.ShowToast;
import com.dravevel.android.quanyu.common.Utils;
import com.dravevel.android.quanyu.http.RequestData;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Title: SuggestActivity
 * Description:投诉建议
 */
@ContentView(R.layout.activity_suggest)
public class SuggestActivity extends BaseActivity {

    @ViewInject(R.id.su_type_question)
    private CheckBox su_type_question;
    @ViewInject(R.id.su_type_ask)
    private CheckBox su_type_ask;
    @ViewInject(R.id.su_type_ts)
    private CheckBox su_type_ts;
    @ViewInject(R.id.su_type_jb)
    private CheckBox su_type_jb;
    @ViewInject(R.id.su_type_suggest)
    private CheckBox su_type_suggest;
    @ViewInject(R.id.su_type_sqmyfk)
    private CheckBox su_type_sqmyfk;
    @ViewInject(R.id.su_name)
    private EditText su_name;
    @ViewInject(R.id.su_phone)
    private EditText su_phone;
    @ViewInject(R.id.su_title)
    private EditText su_title;
    @ViewInject(R.id.su_email)
    private EditText su_email;
    @ViewInject(R.id.su_email_code)
    private EditText su_email_code;
    @ViewInject(R.id.su_addr)
    private EditText su_addr;
    @ViewInject(R.id.su_content)
    private EditText su_content;
    @ViewInject(R.id.su_commit)
    private TextView su_commit;

    /**
     * Empty means no letter type has been chosen yet; otherwise it holds the Chinese label of the
     * chosen box, which is sent to the server as is.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("投诉建议");

    }

    @Event({R.id.su_type_question,
            R.id.su_type_ask, R.id.su_type_ts, R.id.su_type_jb, R.id.su_type_suggest, R.id.su_type_sqmyfk,
            R.id.su_commit,
            R.id.include_title_ib_left})
    private void onClick(View v) {
        switch (v.getId()) {
            // The title bar's back button closes the form without sending.
            case R.id.include_title_ib_left:
                finish();
                break;
            case R.id.su_type_question:
                // CheckBox toggles before this handler runs, but getSuggestType checks the tapped
                // box again. Tapping a checked box therefore keeps it checked.
                type = getSuggestType("反映问题");
                break;
            case R.id.su_type_ask:
                type = getSuggestType("咨询");
                break;
            case R.id.su_type_ts:
                type = getSuggestType("投诉");
                break;
            case R.id.su_type_jb:
                type = getSuggestType("举报");
                break;
            case R.id.su_type_suggest:
                type = getSuggestType("意见建议");
                break;
            case R.id.su_type_sqmyfk:
                type = getSuggestType("社情民意反馈");
                break;
            case R.id.su_commit:
                submitSuggest();
                break;

            default:
                break;
        }

    }

    private void submitSuggest() {
        String name = su_name.getText().toString().trim();
        String phone = su_phone.getText().toString().trim();
        String email = su_email.getText().toString().trim();
        String postCode = su_email_code.getText().toString().trim();
        String title = su_title.getText().toString().trim();
        String address = su_addr.getText().toString().trim();
        String content = su_content.getText().toString().trim();

        // type starts empty and only getSuggestType sets it, so this check fails until a type box
        // has been tapped.
        if (Utils.isnotNull(type) && !"".equals(type)) {

            // Required fields are checked in form order and only the first missing one is
            // reported; e.g. with name filled and phone empty, the phone toast shows and nothing
            // is sent.
            if (!Utils.isnotNull(name)) {
                ShowToast.showText("请填写投诉人姓名");
            } else if (!Utils.isnotNull(phone)) {
                ShowToast.showText("请填写投诉人电话");
            } else if (!Utils.isnotNull(title)) {
                ShowToast.showText("请填入发信标题");
            } else if (!Utils.isnotNull(address)) {
                ShowToast.showText("请填入联系地址");
            } else if (!Utils.isnotNull(content)) {
                ShowToast.showText("请填入投诉内容");
            } else if (!CommUtil.isMobileNO(phone)) {
                ShowToast.showText("请填入正确电话号码");
            } else if (Utils.isnotNull(email) && !CommUtil.checkEmail(email)) {
                ShowToast.showText("请填入正确邮件");
            } else if (Utils.isnotNull(postCode) && postCode.length() != 6) {
                ShowToast.showText("请填入正确邮政编码");
            } else {

                // Empty email and postcode strings are sent as they are.
                RequestData.commitSuggest(content, title, phone, type, name, email, postCode, address, new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String s) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e(s);
                        // fastjson parses the reply; only a state field equal to "success" counts
                        // as accepted, and anything else shows the failure toast and keeps the
                        // form open.
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        if ("success".equals(jsonObject.getString("state"))) {
                            ShowToast.showText("提交成功");
                            finish();
                        } else {
                            ShowToast.showText("提交失败");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // A network error shows a toast and keeps the form open.
                        Log.i("error");
                        ShowToast.showText("网络有问题 请检查");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }

        } else {
            ShowToast.showText("请选择信件类型");
        }
    }

    /**
     * 设置选中的信件类型并返回该类型
     */
    private String getSuggestType(String type) {
        // All six boxes are cleared first, so at most one stays checked after the call.
        su_type_question.setChecked(false);
        su_type_ask.setChecked(false);
        su_type_ts.setChecked(false);
        su_type_jb.setChecked(false);
        su_type_suggest.setChecked(false);
        su_type_sqmyfk.setChecked(false);
        // A label matching none of the six leaves every box unchecked, yet it is still returned
        // and stored as type.
        if ("反映问题".equals(type)) {
            su_type_question.setChecked(true);
        } else if ("咨询".equals(type)) {
            su_type_ask.setChecked(true);
        } else if ("投诉".equals(type)) {
            su_type_ts.setChecked(true);
        } else if ("举报".equals(type)) {
            su_type_jb.setChecked(true);
        } else if ("意见建议".equals(type)) {
            su_type_suggest.setChecked(true);
        } else if ("社情民意反馈".equals(type)) {
            su_type_sqmyfk.setChecked(true);
        }

        // Returns the argument unchanged, so callers can assign the selected label in one step.
        return type;
    }
}
