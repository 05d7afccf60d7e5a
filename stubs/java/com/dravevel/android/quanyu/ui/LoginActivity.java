package com.dravevel.android.quanyu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.common.Constant;
import com.dravevel.android.quanyu.common.SpFile;

import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Stand-in for the WeChat sign-in, a sign-in service that is not rebuilt here. Signing in stores
 * what the real sign-in leaves behind: a new openid under WECHAT_OPENID and the user info JSON
 * (nickname as typed, no portrait) under WECHAT_USERINFO.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.et_login_name)
    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(true, "登录", false);
    }

    @Event({R.id.btn_login, R.id.include_title_ib_left})
    private void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            JSONObject userInfo = new JSONObject();
            userInfo.put("nickname", etName.getText().toString().trim());
            userInfo.put("headimgurl", "");
            SpFile.putString(Constant.WECHAT_OPENID, "o" + UUID.randomUUID().toString().replace("-", ""));
            SpFile.putString(Constant.WECHAT_USERINFO, userInfo.toJSONString());
        }
        finish();
    }
}
