/*
 * A small edit screen for an address. Both the confirm button and the title's back button close
 * it, but only confirm sets a result, so backing out leaves the caller with the default cancelled
 * result.
 */
package com.dravevel.android.quanyu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 输入地点: edits the "addr" extra and answers RESULT_OK with "location".
 */
@ContentView(R.layout.activity_input_location)
public class Activity_InputLocation extends BaseActivity {
    @ViewInject(R.id.et_input_location)
    private EditText etLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(true, "事发地点", false);
        // A missing "addr" extra gives null, which setText shows as an empty field.
        etLocation.setText(getIntent().getStringExtra("addr"));
    }

    @Event({R.id.btn_input_location_ok, R.id.include_title_ib_left})
    private void onClick(View v) {
        if (v.getId() == R.id.btn_input_location_ok) {
            Intent intent = new Intent();
            // Trimmed, so a field of only spaces comes back as an empty string.
            intent.putExtra("location", etLocation.getText().toString().trim());
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
