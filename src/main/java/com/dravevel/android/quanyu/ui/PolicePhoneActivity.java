/*
 * Edits a phone number and hands it back to the screen that launched this one. onCreate pre-fills
 * the input from the "phone" extra. The commit button trims the input, requires it to be non-empty
 * and exactly 11 characters long, and then returns it in a "phone" extra with result code 1002
 * before finishing. The delete icon clears the input, and the back button finishes without setting
 * a result.
 */
package com.dravevel.android.quanyu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.common.ShowToast;
import com.dravevel.android.quanyu.common.Utils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_police_phone)
public class PolicePhoneActivity extends BaseActivity {

    @ViewInject(R.id.include_title_tv)
    private TextView tvTitle;

    @ViewInject(R.id.tv_police_phone)
    private EditText etPhone;

    /**
     * Written only by the commit branch, which reads it back straight away.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("事件编辑");
        Bundle bundle = getIntent().getExtras();
        // This local variable is used only to pre-fill the input; the field above is assigned
        // later, on commit.
        String phone = bundle.getString("phone");
        etPhone.setText(phone);

    }

    @Event({R.id.include_title_ib_left, R.id.iv_police_phone_delete, R.id.btn_police_phone_commit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_ib_left:
                finish();
                break;
            case R.id.iv_police_phone_delete:
                etPhone.setText("");
                break;
            case R.id.btn_police_phone_commit:
                // Trimming means surrounding spaces do not count toward the length: 11 digits
                // followed by a space give 12 characters, which become 11 after trim and pass the
                // check.
                phone = etPhone.getText().toString().trim();
                if (Utils.isnotNull(phone)) {
                    // Only the character count is checked, so any 11 characters pass, digits or
                    // not.
                    if (phone.length() == 11) {
                        Intent intent = new Intent();
                        intent.putExtra("phone", phone);
                        // The caller must check for result code 1002 and read the "phone" extra.
                        // Leaving through the back button returns Android's default canceled
                        // result instead.
                        setResult(1002, intent);
                        finish();
                    } else {
                        ShowToast.showText("请输11位的手机号");
                    }
                } else {
                    ShowToast.showText("请输入手机号码");
                }
                break;
        }
    }
}
