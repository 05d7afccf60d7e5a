/*
 * Lists the user's reported events in one of two modes, chosen by the string "type" extra:
 * "suggest" for complaints, anything else for police events. initData sets the title and the
 * labels of five radio buttons, hiding the buttons a mode does not use. initPager adds five
 * MinePoliceFragment tabs, each with a status filter string in "type" and the mode in "activity".
 * The mode is also written to SpFile under "activity", and the two middle tabs read it back from
 * there, so those writes must come first. The new-event button opens SuggestActivity or
 * NewPoliceActivity, depending on the mode.
 */
package com.dravevel.android.quanyu.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.adapter.MineViewpagerAdapter;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.common.Log;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.ui.fragment.MineOrderFragment;
import com.dravevel.android.quanyu.ui.fragment.MinePoliceFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的事件
 *
 */

@ContentView(R.layout.activity_mine_police)
public class MinePoliceActivity extends BaseActivity {

    @ViewInject(R.id.rg_order_filter)
    private RadioGroup  rgFilter;
    @ViewInject(R.id.order_filter_all)
    private RadioButton rbAll;
    @ViewInject(R.id.order_filter_no_pay)
    private RadioButton rbNoPay;
    @ViewInject(R.id.order_filter_consume)
    private RadioButton rbConsume;
    @ViewInject(R.id.order_filter_no_consume)
    private RadioButton rbNoConsume;
    @ViewInject(R.id.order_filter_no)
    private RadioButton rbNoConsume2;
    

    private List<RadioButton> rbtnList = new ArrayList<>();
    private List<MineOrderFragment> list = new ArrayList<>();

    @ViewInject(R.id.vp_order)
    private ViewPager viewPager;
    private Bundle bundle;
    private int page = 1;
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initPager();

    }

    public void initData() {

        rbAll.setText("全部事件");


        // getExtras() must not return null; any value other than "suggest", null included, selects
        // the police mode.
        String activity = getIntent().getExtras().getString("type");
        if ("suggest".equals(activity))
        {
            rbNoPay.setText("未处理");
            rbConsume.setText("已上报");
            // In complaint mode only the all, unprocessed and processed buttons stay visible,
            // while the police mode hides just the third button.
            rbConsume.setVisibility(View.GONE);
            rbNoConsume.setText("处理中");
            rbNoConsume.setVisibility(View.GONE);
            rbNoConsume2.setText("已处理");
            initTitle(true, "投诉事件", false);

        }else {
            rbNoPay.setText("已上报");
            rbConsume.setText("已上报");
            rbConsume.setVisibility(View.GONE);
            rbNoConsume.setText("处理中");
            rbNoConsume2.setText("处理完成");
            initTitle(true, "事件查询", false);
        }
    }
    public void initPager() {

        rbtnList.add(rbAll);
        rbtnList.add(rbNoPay);
        rbtnList.add(rbConsume);
        rbtnList.add(rbNoConsume);
        rbtnList.add(rbNoConsume2);


        MineViewpagerAdapter adapter = new MineViewpagerAdapter(this, viewPager, rbtnList);

            // The first tab gets an empty status string and pairs with the all-events button.
            bundle = new Bundle();
        if ("suggest".equals(getIntent().getExtras().getString("type")))
        {
            bundle.putString("activity", "suggest");
            SpFile.putString("activity","suggest");
        }else {
            bundle.putString("activity", "police");
            SpFile.putString("activity","police");
        }
            bundle.putString("type", "");
            adapter.addTab(MinePoliceFragment.class, bundle);
            bundle = new Bundle();
        if ("suggest".equals(getIntent().getExtras().getString("type")))
        {
            // The second tab filters on status 4 in complaint mode and on status 0 in police mode.
            bundle.putString("type", "4");//未处理
            bundle.putString("activity", "suggest");
            SpFile.putString("activity","suggest");
        }else {
            bundle.putString("type", "0");
            bundle.putString("activity", "police");
            SpFile.putString("activity","police");
        }
            adapter.addTab(MinePoliceFragment.class, bundle);

            // The third and fourth tabs share the status list "2,3,4,5".
            bundle = new Bundle();
            bundle.putString("type", "2,3,4,5");//已上报
            // Reads back the mode that both branches above wrote to SpFile just before, so it
            // matches the current intent.
            bundle.putString("activity", SpFile.getString("activity"));
            adapter.addTab(MinePoliceFragment.class, bundle);

            bundle = new Bundle();
            bundle.putString("type", "2,3,4,5");//处理中
            bundle.putString("activity", SpFile.getString("activity"));
            adapter.addTab(MinePoliceFragment.class, bundle);

            bundle = new Bundle();
        if ("suggest".equals(getIntent().getExtras().getString("type")))
        {
            // The last tab filters on the single status 3 for complaints and 6 for police events,
            // unlike the shared list of the middle tabs.
            bundle.putString("type", "3");// 已处理
            bundle.putString("activity", "suggest");
            SpFile.putString("activity","suggest");
        }else {
            bundle.putString("type", "6");// 处理完成
            bundle.putString("activity", "police");
            SpFile.putString("activity","police");
        }
            adapter.addTab(MinePoliceFragment.class, bundle);


    }

    @Event({R.id.include_title_ib_left, R.id.btn_police_new})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.include_title_ib_left:
                finish();
                break;
            case R.id.btn_police_new://  新增事件
                Log.e("新建事件");
                if ("suggest".equals(getIntent().getExtras().getString("type")))
                {
                    goToOtherClass(SuggestActivity.class);

                }else {
                    goToOtherClass(NewPoliceActivity.class);
                }


                break;

            default:
                break;
        }

    }


}
