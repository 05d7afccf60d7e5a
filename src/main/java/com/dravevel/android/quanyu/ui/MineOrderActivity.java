/*
 * Shows the user's orders for one category, chosen by the integer "type" extra, as four filtered
 * pages in a ViewPager that four radio buttons switch between. onCreate first builds a loading
 * dialog. Then initData reads the category into the static type field and sets the title and
 * button labels. After that, initPager, which depends on that field, adds one MineOrderFragment
 * tab per button, each with its own status code. A result with request code 100, or a call to
 * setUpdata, asks every added fragment to reload through onChargeData.
 */
package com.dravevel.android.quanyu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.adapter.MineViewpagerAdapter;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.common.ShowDialog;
import com.dravevel.android.quanyu.ui.fragment.MineOrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的订单
 *
 */

@ContentView(R.layout.activity_mine_order)
public class MineOrderActivity extends BaseActivity {

    /**
     * Static, so it holds the category of the most recently created instance; initData overwrites
     * it from the intent extras.
     */
    public  static int type =  0;// 1 酒店, 2 门票 ,3 拼团 ,6 礼品店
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


    private MineOrderFragment mAll;
    private MineOrderFragment mNoPay;
    private MineOrderFragment mConsume;
    private MineOrderFragment mNoConsume;

    private List<RadioButton> rbtnList = new ArrayList<>();
    private List<MineOrderFragment> list = new ArrayList<>();


    @ViewInject(R.id.vp_order)
    private ViewPager viewPager;
    private Bundle bundle;
    private AlertDialog alertDialog;
    private int page = 1;
    private boolean isRefresh = true;
/**
 * Holds the most recently created instance; onCreate sets it and nothing in this class clears it.
 */
public static   MineOrderActivity MyActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
MyActivity=this;
        // The dialog, whose message says data is loading, is built here but not shown; other code
        // reaches it through getAlertDialog.
        alertDialog = ShowDialog.getV7Dialog(this, "数据正在加载中~").create();
        initData();
        // Must run after initData, because initPager picks its status codes from type.
        initPager();
        viewPager.setOffscreenPageLimit(0);
    }
    public void initData() {

        bundle = getIntent().getExtras();
        // getExtras() must not return null, and a missing "type" reads as 0, which falls through
        // to the group-buy title below.
        type = bundle.getInt("type");
        int id;
        if (type == 1) {

            id = R.string.mine_item_hotel;//酒店

        } else if (type == 2) {
            id = R.string.mine_item_ticket; //门票
        } else if(type == 6){
            id = R.string.mine_item_gift; //礼品店
        } else {
            id = R.string.mine_item_pintuan; //拼团
        }

        initTitle(true, id, false);
        // For categories 3 and 6 the four buttons read all, pending payment, paid and shipped
        // instead of the layout's own labels.
        if (type == 3||type == 6){
            rbAll.setText("全部");
            rbNoPay.setText("待付款");
            rbConsume.setText("已付款");
            rbNoConsume.setText("已发货");
        }
    }
    public void initPager() {

        // Buttons are added in the same order as the tabs below, and the list is handed to the
        // adapter with the pager.
        rbtnList.add(rbAll);
        rbtnList.add(rbNoPay);
        rbtnList.add(rbConsume);
        rbtnList.add(rbNoConsume);

        MineViewpagerAdapter adapter = new MineViewpagerAdapter(this, viewPager, rbtnList);
        // Each tab gets a fresh Bundle whose "type" is its fragment's status filter. Category 3
        // uses -1, 0, 1, 2, and every other category, including 6, uses -1, 0, 3, 1, so there the
        // third tab filters on 3 and the fourth on 1. This also replaces the bundle field, which
        // held the intent extras until now.
        if (type == 3){
            bundle = new Bundle();
            bundle.putInt("type", -1);
            adapter.addTab(MineOrderFragment.class, bundle);
            bundle = new Bundle();
            bundle.putInt("type", 0);
            adapter.addTab(MineOrderFragment.class, bundle);
            bundle = new Bundle();
            bundle.putInt("type", 1);
            adapter.addTab(MineOrderFragment.class, bundle);
            bundle = new Bundle();
            bundle.putInt("type", 2);
            adapter.addTab(MineOrderFragment.class, bundle);
        }else {

            bundle = new Bundle();
            bundle.putInt("type", -1);
            adapter.addTab(MineOrderFragment.class, bundle);
            bundle = new Bundle();
            bundle.putInt("type", 0); //未付款
            adapter.addTab(MineOrderFragment.class, bundle);
            bundle = new Bundle();
            bundle.putInt("type", 3);
            adapter.addTab(MineOrderFragment.class, bundle);
            bundle = new Bundle();
            bundle.putInt("type", 1);
            adapter.addTab(MineOrderFragment.class, bundle);
        }

    }
    @Event(R.id.include_title_ib_left)
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.include_title_ib_left:
                finish();
                break;

            default:
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 with RESULT_OK reloads every added fragment. A fragment of another type
        // fails the cast, and the empty catch skips it, along with any exception from
        // onChargeData.
        if (resultCode == RESULT_OK&& requestCode == 100)
        {

            List<Fragment> mFragmentList = getSupportFragmentManager().getFragments();
            for (int i = 0; i < mFragmentList.size(); i++) {

                if (mFragmentList.get(i).isAdded()) {

                    try{
                        MineOrderFragment fragment = (MineOrderFragment) mFragmentList.get(i);
                        fragment.onChargeData();
                    }catch (Exception e)
                    {}



                }


            }

        }

}

    /**
     * Runs the same reload as onActivityResult, but it can be called directly and checks no
     * request code.
     */
    public void setUpdata() {

                List<Fragment> mFragmentList = getSupportFragmentManager().getFragments();
                for (int i = 0; i < mFragmentList.size(); i++) {

                    if (mFragmentList.get(i).isAdded()) {

                        try{
                            MineOrderFragment fragment = (MineOrderFragment) mFragmentList.get(i);
                            fragment.onChargeData();
                        }catch (Exception e)
                        {}



                    }


                }

}

    public  AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public  void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }
}
