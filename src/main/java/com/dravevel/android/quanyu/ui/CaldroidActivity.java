/*
 * Picks a date and a time with two standard pickers and returns them as one string. The time
 * picker is switched to 24-hour mode, so hours run from 0 to 23 and match the HH field. Confirm
 * sets RESULT_DATE before finishing, while the back button finishes with no result.
 */
package com.dravevel.android.quanyu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;

import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择日期和时间: answers RESULT_DATE with "startDate" as yyyy-MM-dd HH:mm.
 */
@ContentView(R.layout.activity_caldroid)
public class CaldroidActivity extends BaseActivity {
    /**
     * "state" for the time an event happened.
     */
    public static final int EMERGENCY = 1;
    /**
     * The result code the caller compares against; confirm returns it instead of RESULT_OK.
     */
    public static final int RESULT_DATE = 552140;

    @ViewInject(R.id.dp_caldroid)
    private DatePicker datePicker;
    @ViewInject(R.id.tp_caldroid)
    private TimePicker timePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(true, "选择时间", false);
        timePicker.setIs24HourView(true);
    }

    @Event({R.id.btn_caldroid_ok, R.id.include_title_ib_left})
    private void onClick(View v) {
        if (v.getId() == R.id.btn_caldroid_ok) {
            Intent intent = new Intent();
            // DatePicker months run from 0 to 11, hence the +1: month index 2, day 5 and 9:07
            // format as "-03-05 09:07" after the four-digit year. A fixed locale keeps the digits
            // ASCII whatever the device language.
            intent.putExtra("startDate", String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                    datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
            setResult(RESULT_DATE, intent);
        }
        finish();
    }
}
