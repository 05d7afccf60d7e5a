/*
 * Shows the user's profile tab and sends taps on its entries to other screens. Each time the
 * screen resumes, it reads the cached WeChat user info from SpFile and refreshes the name and
 * round avatar. When nothing is cached, it shows a login prompt and the default image instead.
 * Every tap first checks for a stored WeChat open id, and with none, any tap opens LoginActivity.
 * With one, most entries open a list or order screen whose "type" extra picks the variant, and the
 * order entry opens a signed URL in WebActivity.
 */
package com.dravevel.android.quanyu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.base.CommonAdapter.GlideCircleTransform;
import com.dravevel.android.quanyu.base.IApplication;
import com.dravevel.android.quanyu.base.WebActivity;
import com.dravevel.android.quanyu.common.Constant;
import com.dravevel.android.quanyu.common.Log;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.common.Utils;

import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from this annotation, so onCreate sets no content view of its own, and the
 * ViewInject fields refer to views in it.
 */
@ContentView(R.layout.activity_tab_mine)
public class TabMineActivity extends BaseActivity {
    @ViewInject(R.id.iv_mine_portrait)
    private ImageView ivMineImg;
    @ViewInject(R.id.ll_mine_item_notice)
    private LinearLayout ll_mine_item_notice;
    @ViewInject(R.id.iv_mine_name)
    private TextView tvMineName;
    /**
     * Holds the values last shown by initUserInfo, replaced on every refresh.
     */
    String url;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    /**
     * Runs from onResume, so coming back from login or profile screens shows current data; it
     * reads the cached JSON's nickname and headimgurl keys.
     */
    public void initUserInfo() {
        String wxMine = SpFile.getString(Constant.WECHAT_USERINFO);
        if (Utils.isnotNull(wxMine)) {
            JSONObject jsonObject = JSONObject.parseObject(wxMine);
            name = jsonObject.getString("nickname");
            url = jsonObject.getString("headimgurl");
        } else {
            name = "点击登录";
            // With an empty url, the default portrait, set below as both placeholder and error
            // image, is what stays visible.
            url = "";
        }
        tvMineName.setText(name);
        Glide.with(this)
                .load(url)
                .error(R.mipmap.default_my_portrait)
                .placeholder(R.mipmap.default_my_portrait)
                .transform(new GlideCircleTransform(this))
                .into(ivMineImg);
    }

    @Event({R.id.tv_mine_menu_coll, R.id.tv_mine_menu_share, R.id.ll_mine_item_team, R.id.ll_mine_item_gift, R.id.ll_mine_item_notice, R.id.ll_mine_item_order, R.id.tv_mine_menu_comment, R.id.ll_mine_item_hotel, R.id.ll_mine_item_ticket, R.id.ll_mine_item_suggest, R.id.tv_mine_menu_robot, R.id.fl_mine_inform, R.id.iv_mine_portrait})
    private void onClick(View v) {
        // The gate is the stored open id, not the cached user info read by initUserInfo.
        if (Utils.isnotNull(SpFile.getString(Constant.WECHAT_OPENID))) {
            switch (v.getId()) {
                case R.id.fl_mine_inform:
                    Log.e("消息");
                    goToOtherClass(InformationActivity.class);
                    break;
                case R.id.iv_mine_portrait:
                    goToOtherClass(MineInformActivity.class);
                    break;
                case R.id.tv_mine_menu_coll:
                    // ShareCollActivity gets type 2 here, 1 for the share entry and 3 for the
                    // comment entry.
                    Bundle bundleColl = new Bundle();
                    bundleColl.putInt("type", 2);
                    Utils.href2Page(ShareCollActivity.class, bundleColl);
                    break;
                case R.id.tv_mine_menu_share:
                    Bundle bundleShare = new Bundle();
                    bundleShare.putInt("type", 1);
                    Utils.href2Page(ShareCollActivity.class, bundleShare);
                    break;
                case R.id.tv_mine_menu_comment:
                    Bundle bundleComment = new Bundle();
                    bundleComment.putInt("type", 3);
                    Utils.href2Page(ShareCollActivity.class, bundleComment);
                    break;
                case R.id.tv_mine_menu_robot:
                    Utils.href2Page(RobotActivity.class);
                    break;
                case R.id.ll_mine_item_order:
                    //我的订单
                    String marketUrl = Constant.JKB_ORDER_URL;
                    String appKey = Constant.JKB_APPKEY;
                    String openId = SpFile.getString(Constant.WECHAT_OPENID);
                    // The sign is an MD5 of the fixed "gds=" prefix, the app key and the open id,
                    // joined with no separators, so this order must stay as it is.
                    String sign = MD5.md5("gds=" + appKey + openId);
                    // Each parameter starts with "&", so the base URL must already carry a query
                    // string.
                    String webUrl = marketUrl + "&appkey=" + appKey + "&username=" + openId + "&sign=" + sign;
                    Intent orderMarketIntent = new Intent();
                    orderMarketIntent.putExtra("htmlUrl", webUrl);
                    orderMarketIntent.putExtra("sale", "我的订单");
                    // Starts from IApplication.mActivity rather than this activity, and the slide
                    // transition below is applied to that same activity.
                    orderMarketIntent.setClass(IApplication.mActivity, WebActivity.class);
                    IApplication.mActivity.startActivity(orderMarketIntent);
                    IApplication.mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
                case R.id.ll_mine_item_hotel:
                    // MineOrderActivity gets type 1 here, 2, 3 and 6 for the ticket, team and gift
                    // entries.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    Utils.href2Page(MineOrderActivity.class,bundle);
                    break;
                case R.id.ll_mine_item_ticket:
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("type", 2);
                    Utils.href2Page(MineOrderActivity.class,bundle2);
                    break;
                case R.id.ll_mine_item_team:
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("type", 3);
                    Utils.href2Page(MineOrderActivity.class,bundle3);
                    break;
                case R.id.ll_mine_item_gift:
                    Bundle bundle4 = new Bundle();
                    bundle4.putInt("type", 6);
                    Utils.href2Page(MineOrderActivity.class,bundle4);
                    break;
                case R.id.ll_mine_item_notice:
                    Log.e("一键报警");
                    Bundle bundle5 = new Bundle();
                    // A string type is used here, "police" or "suggest" below, to pick which form
                    // MinePoliceActivity shows.
                    bundle5.putString("type", "police");
                    Utils.href2Page(MinePoliceActivity.class, bundle5);
                    break;
                case R.id.ll_mine_item_suggest:
                    Log.e("投诉报警");
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("type", "suggest");
                    Utils.href2Page(MinePoliceActivity.class, bundle6);
                    break;
            }
        } else {
            // Any tap, the avatar included, ends up here while no open id is saved.
            goToOtherClass(LoginActivity.class);
        }
    }

    @Override
    protected void onResume() {
        Log.e("TabMineInformOnresume");
        super.onResume();
        // Runs after super.onResume so the view always reflects the current cache.
        initUserInfo();

    }
}
