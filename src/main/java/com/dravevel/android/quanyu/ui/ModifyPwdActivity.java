/*
 * Shows a password-change form made of three labelled rows. When the confirm button is tapped, it
 * copies the old, new and repeated passwords into fields. initView must run before any tap, since
 * it finds the row views that onClick reads.
 */
package com.dravevel.android.quanyu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.common.Log;
import com.dravevel.android.quanyu.view.AlwaysMarqueeTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 密码修改
 *
 */
@ContentView(R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseActivity {

    private TextView tvOld;
    private TextView tvNew;
    private TextView tvSecond;
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etSecondPwd;

    @ViewInject(R.id.include_title_tv)
    private AlwaysMarqueeTextView tvTitle;

    private String oldPwd = "";
    private String newPwd = "";
    private String secondPwd = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {

        tvTitle.setText("修改密码");

        // Each row is the same included layout, so the shared ids tv_modify_pwd and et_modify_pwd
        // are looked up inside that row's container to reach its own view.
        tvOld = findViewById(R.id.ll_old_pwd).findViewById(R.id.tv_modify_pwd);
        tvOld.setText("原密码");

        tvNew = findViewById(R.id.ll_new_pwd).findViewById(R.id.tv_modify_pwd);
        tvNew.setText("新密码");

        tvSecond = findViewById(R.id.ll_second_pwd).findViewById(R.id.tv_modify_pwd);
        tvSecond.setText("确认新密码");

        etOldPwd = findViewById(R.id.ll_old_pwd).findViewById(R.id.et_modify_pwd);
        etNewPwd = findViewById(R.id.ll_new_pwd).findViewById(R.id.et_modify_pwd);
        etSecondPwd = findViewById(R.id.ll_second_pwd).findViewById(R.id.et_modify_pwd);


    }

    @Event({R.id.btn_modify_pwd, R.id.include_title_ib_left})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_ib_left:
                finish();
                break;
            case R.id.btn_modify_pwd:
                Log.e("确认");
                // The texts are taken as typed, without trimming, and only at the moment the
                // button is tapped.
                oldPwd = etOldPwd.getText().toString();
                newPwd = etNewPwd.getText().toString();
                secondPwd = etSecondPwd.getText().toString();

                break;

            default:
                break;
        }
    }
}
