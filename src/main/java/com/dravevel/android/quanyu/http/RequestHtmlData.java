/*
 * Connects a WebView page's JavaScript to the native app. getIndexData fetches the home
 * configuration from the server, copies its fields into static globals and SharedPreferences, and
 * passes the raw JSON to the page's index function. href2Page and href2Pageapp turn a navigation
 * string from the page into an Intent through matchIntent or matchIntentapp, then start it unless
 * its htmlUrl is "#". The static params request and the lazily created alertDialog are shared:
 * content() must replace params before fields are added, and hideDialog() dismisses the dialog
 * that getIndexData showed.
 */
package com.dravevel.android.quanyu.http;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.IApplication;
import com.dravevel.android.quanyu.base.WebActivity;
import com.dravevel.android.quanyu.common.Constant;
import com.dravevel.android.quanyu.common.DateUtil;
import com.dravevel.android.quanyu.common.Log;
import com.dravevel.android.quanyu.common.ShowDialog;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.common.Utils;
import com.dravevel.android.quanyu.ui.Actiity_goods;
import com.dravevel.android.quanyu.ui.Activity_Gonglue;
import com.dravevel.android.quanyu.ui.Activity_Hotel;
import com.dravevel.android.quanyu.ui.Activity_Ticket;
import com.dravevel.android.quanyu.ui.Activity_Video;
import com.dravevel.android.quanyu.ui.Activity_detailsGongLue;
import com.dravevel.android.quanyu.ui.Activity_food;
import com.dravevel.android.quanyu.ui.Activity_mains;
import com.dravevel.android.quanyu.ui.Activity_news;
import com.dravevel.android.quanyu.ui.FullViewListActivity;
import com.dravevel.android.quanyu.ui.LoginActivity;
import com.dravevel.android.quanyu.ui.RobotActivity;
import com.dravevel.android.quanyu.ui.SceneryDetailActivity;
import com.dravevel.android.quanyu.ui.ScheduleBulkActivity;
import com.dravevel.android.quanyu.ui.TopicActivity2;
import com.dravevel.android.quanyu.unity.UnityPlayerActivity;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RequestHtmlData {
    /**
     * Shared request being built; each content() call replaces it, so callers add their own fields
     * only after calling content().
     */
    private static RequestParams params;
    public static WebView currentWebView = null;
    /**
     * Created once on the first getIndexData call and reused afterwards; hideDialog dismisses it
     * without discarding it.
     */
    public static AlertDialog alertDialog = null;
    /**
     * Empty result in the same total/rows shape, sent to the page's index function on failure so
     * its script still receives an object.
     */
    private static String errorData = "{\"total\":0,\"rows\":[]}";


    /**
     * Starts a new request carrying the app id, app key, the "apply" marker and the current time
     * in milliseconds as TimeStamp; any fields added earlier are lost.
     */
    private static void content(String url) {
        params = new RequestParams(url);
        params.addBodyParameter("AppId_Csw", Constant.APPID);
        params.addBodyParameter("AppKey", Constant.APPKEY);
        params.addBodyParameter("apply", "app");
        params.addBodyParameter("TimeStamp", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Returns this so the setter can be chained; the listener is only read by setWebTitle.
     */
    public RequestHtmlData setOnGetWebTitle(OnGetWebTitle onGetWebTitle) {
        this.onGetWebTitle = onGetWebTitle;
        return this;
    }

    /**
     * Stays null until setOnGetWebTitle is called; setWebTitle is a no-op while it is null.
     */
    OnGetWebTitle onGetWebTitle;

    /**
     * Shows a progress dialog, requests the shop's home data, stores its configuration, and calls
     * the page's index function with either the response or errorData; both branches then hide the
     * dialog.
     */
    @JavascriptInterface
    public static void getIndexData(WebView webView) {
        //请求前开启dialog()
        if (alertDialog == null) {
            // Built with IApplication.mActivity, so that activity must already be set when the
            // first call arrives.
            alertDialog = ShowDialog.getDialog(IApplication.mActivity, "正在初始化，请稍候").create();
        }
        alertDialog.show();
        content(Constant.ROOTURL);
        // The request is told apart by interfaceId together with the shop id.
        params.addBodyParameter("interfaceId", "119");
        params.addBodyParameter("id", Constant.SHOPID);
        Log.e("首页请求地址=>" + params.getUri());
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                // Returning false keeps any cached copy from being taken as the result, so
                // onSuccess gets the network response.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.e("首页的JSON数据=>" + result);
                JSONObject jsonObject = JSONObject.parseObject(result);
                // Each field re-parses the "data" string and writes it into a static global that
                // other code reads, for example the domain, coordinates and city.
                IApplication.clustertag = JSONObject.parseObject(jsonObject.getString("data")).getString("clustertag");
                IApplication.DOMAIN = JSONObject.parseObject(jsonObject.getString("data")).getString("domain");
                Constant.SECCODE = JSONObject.parseObject(jsonObject.getString("data")).getString("secode");
                // The security code is persisted under "appseccode" so that a later SpFile read,
                // including getSpField from the page, still finds it.
                SpFile.putString("appseccode", Constant.SECCODE);
                IApplication.lat = JSONObject.parseObject(jsonObject.getString("data")).getString("lat");
                IApplication.lng = JSONObject.parseObject(jsonObject.getString("data")).getString("lng");
                Constant.POLICEURL = JSONObject.parseObject(jsonObject.getString("data")).getString("emergency");
                Constant.WECHAT_ID = JSONObject.parseObject(jsonObject.getString("data")).getString("appid");
                Constant.CITY = JSONObject.parseObject(jsonObject.getString("data")).getString("city");
                Constant.IMAGEMSGURL = JSONObject.parseObject(jsonObject.getString("data")).getString("img_url");

                SpFile.putString("appwechat_id", Constant.WECHAT_ID);

                // Globals are filled before the page is called, so script that runs from index and
                // calls back into native code sees the new values; the whole response is inlined
                // as a JavaScript literal.
                webView.loadUrl("javascript:index(" + result + ")");
                RequestHtmlData.hideDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                //请求错误，回传空数据
                webView.loadUrl("javascript:index(" + errorData + ")");
                RequestHtmlData.hideDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }

    //统一跳转方法
    @JavascriptInterface
    public static void href2Page(String url) {
        // Builds the Intent with matchIntent; an htmlUrl of "#" means stay put, while any other
        // htmlUrl, or none, starts the activity with a slide-left animation.
        Log.e("跳转method==>" + url);
        Intent intent = matchIntent(url);
        String htmlurl = intent.getStringExtra("htmlUrl");

        if (Utils.isnotNull(htmlurl)) {
            if (intent.getStringExtra("htmlUrl").equals("#")) {

            } else {
                IApplication.mActivity.startActivity(intent);
                IApplication.mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        } else {
            IApplication.mActivity.startActivity(intent);
            IApplication.mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }

    }

    private static void hideDialog() {
        //关闭dialog
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public static Intent matchIntent(String method) {
        String specialUrl = "";
        String newsType = "";
        if (method.contains("file:///") && method.contains("%C3%9A")) {
            String[] strs = method.substring(26).split("%C3%9A");
            method = strs[0];
            specialUrl = strs[1];
            if (method.contains("_")) {
                String[] temp = method.split("_");
                method = temp[0];
                // Rejoins every part after the first with underscores: ["news","a","b"] gives
                // "a_b", while ["news","a"] gives "a".
                for (int i = 1; i < temp.length; i++) {
                    if (i != 1)
                        newsType += "_";
                    newsType += temp[i];
                }
            }
        }
        Log.e("处理后的method==>" + method);
        Intent intent = new Intent();

        // Branches are tested in order and the first match wins; list screens get the key itself
        // as the "type" extra.
        if (method.equals(Constant.MainTicket)) {
            Log.e("-->");
            intent.putExtra("type", method);
            intent.setClass(IApplication.mActivity, Activity_Ticket.class);
        } else if (method.equals(Constant.MainHotel)) {
            Log.e("-->");
            intent.putExtra("type", method);
            intent.setClass(IApplication.mActivity, Activity_Hotel.class);
        } else if (method.equals(Constant.MainFood)) {
            Log.e("-->");
            intent.putExtra("type", method);
            intent.setClass(IApplication.mActivity, Activity_food.class);
        } else if (method.equals(Constant.MainGongLue)) {
            Log.e("-->");
            intent.putExtra("type", method);
            intent.setClass(IApplication.mActivity, Activity_Gonglue.class);
        } else if (method.equals(Constant.MainSpecial)) {
            Log.e("-->");
            // Special pages open in the web screen at the URL that followed the separator.
            intent.putExtra("htmlUrl", specialUrl);
            intent.setClass(IApplication.mActivity, WebActivity.class);
        } else if (method.equals(Constant.RECREATION)) {
            Log.e("-->");
            intent.putExtra("type", method);
            intent.setClass(IApplication.mActivity, Activity_food.class);
        } else if (method.equals(Constant.RURALTOURISM)) {
            Log.e("-->");
            intent.putExtra("type", method);
            intent.setClass(IApplication.mActivity, Activity_food.class);
        } else if (method.equals(Constant.GOODS)) {
            Log.e("-->");
            intent.putExtra("type", method);
            intent.setClass(IApplication.mActivity, Actiity_goods.class);
        } else if (method.equals("robot")) {
            Log.e("-->");
            // Without a stored WeChat openid the user is sent to login instead of the robot
            // screen.
            if (!Utils.isnotNull(SpFile.getString(Constant.WECHAT_OPENID))) {
                intent.setClass(IApplication.mActivity, LoginActivity.class);
            } else {
                intent.setClass(IApplication.mActivity, RobotActivity.class);
            }
        } else if (method.equals("code")) {
            Log.e("-->");
            intent.putExtra("code", specialUrl);
            intent.setClass(IApplication.mActivity, TopicActivity2.class);
        } else if (method.equals("directweb")) {
            Log.e("-->");
            intent.putExtra("htmlUrl", specialUrl);
            intent.setClass(IApplication.mActivity, WebActivity.class);
        } else if (method.equals("direct" + Constant.SCENERY)) {
            Log.e("-->");
            intent.putExtra("type", Constant.SCENERY);
            // Direct detail screens take their id from the "id" value of specialUrl.
            intent.putExtra("id", Utils.getURLval(specialUrl, "id"));
            intent.setClass(IApplication.mActivity, SceneryDetailActivity.class);
        } else if (method.equals("direct" + Constant.MainHotel)) {
            Log.e("-->");
            intent.putExtra("type", Constant.MainHotel);
            long arrivalDate = DateUtil.getNowTimeStamp();
            // Departure is exactly one day later: 24*60*60*1000 = 86,400,000 ms, which fits in int
            // before widening to long.
            long departureDate = arrivalDate + 24 * 60 * 60 * 1000;
            intent.putExtra("arrivalDate", arrivalDate);
            intent.putExtra("departureDate", departureDate);
            intent.putExtra("id", Utils.getURLval(specialUrl, "id"));
            intent.setClass(IApplication.mActivity, SceneryDetailActivity.class);
        } else if (method.equals("direct" + Constant.MainFood)) {
            Log.e("-->");
            intent.putExtra("type", Constant.MainFood);
            intent.putExtra("id", Utils.getURLval(specialUrl, "id"));
            intent.setClass(IApplication.mActivity, SceneryDetailActivity.class);
        } else if (method.equals("directgone")) {
            Log.e("-->");
            intent.putExtra("type", Constant.MainGongLue);
            intent.putExtra("id", Utils.getURLval(specialUrl, "id"));
            intent.setClass(IApplication.mActivity, Activity_detailsGongLue.class);
        } else if (method.equals("direct" + Constant.VIDEO)) {
            Log.e("-->");
            intent.setClass(IApplication.mActivity, Activity_Video.class);
        } else if (method.equals("guide")) {
            Log.e("-->");
            intent.putExtra("htmlUrl", "http://guide-host.example/guide/guide.aspx");
            intent.setClass(IApplication.mActivity, WebActivity.class);
        } else if (method.equals("news")) {
            Log.e("-->");
            // newsType comes from the underscore suffix, so "news" with no suffix passes an empty
            // type.
            intent.putExtra("type", newsType);
            intent.setClass(IApplication.mActivity, Activity_news.class);
        } else if (method.equals("main")) {
            Log.e("-->");
            intent.putExtra("type", newsType);
            intent.setClass(IApplication.mActivity, Activity_mains.class);
        } else {
            Log.e("-->");
            intent.putExtra("htmlUrl", method);
            intent.setClass(IApplication.mActivity, WebActivity.class);
        }
        return intent;
    }

    //取值方法
    @JavascriptInterface
    public String getSpField(String field) {
        if (Utils.isnotNull(field)) {
            return SpFile.getString(field);
        } else {
            return "";
        }
    }

    //设置标题方法
    @JavascriptInterface
    public void setWebTitle(String title) {
        // Passes the page's title to whichever listener was registered.
        if (onGetWebTitle != null) {
            onGetWebTitle.setTitle(title);
        }
    }

    @JavascriptInterface
    public void goPayController(String uid, int index) {
        LogUtil.e("");
        // Opens the bulk schedule screen with the page's uid and index as extras.
        Intent intent = new Intent(IApplication.mActivity, ScheduleBulkActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("index", index);
        IApplication.mActivity.startActivity(intent);
        IApplication.mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    @JavascriptInterface
    public static void href2Pageapp(String url) {
        // Same "#" rule as href2Page but uses matchIntentapp; for a sale request without login,
        // matchIntentapp has already opened the login screen and returns "#", so nothing more
        // starts here.
        Intent intent = matchIntentapp(url);
        String htmlurl = intent.getStringExtra("htmlUrl");

        if (Utils.isnotNull(htmlurl)) {
            if (intent.getStringExtra("htmlUrl").equals("#")) {


            } else if (htmlurl.equals("#")) {
                IApplication.mActivity.startActivity(intent);
                IApplication.mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);


            } else {

                IApplication.mActivity.startActivity(intent);
                IApplication.mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        } else {
            IApplication.mActivity.startActivity(intent);
            IApplication.mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * App variant of matchIntent: splits on the Ú character with no prefix check or cut.
     * "news_local_cityÚextra" gives key "news", specialUrl "extra" and newsType "local_city";
     * without a separator specialUrl is empty, and parts after a second separator are dropped. It
     * also knows MainShopping, FULLVIEWLIST, directar and MainSale.
     */
    public static Intent matchIntentapp(String method) {
        String specialUrl = "";
        String newsType = "";

        String[] strs = method.split("Ú");
        String s = strs[0];
        specialUrl = strs.length > 1 ? strs[1] : "";
        if (s.contains("_")) {
            String[] temp = s.split("_");
            s = temp[0];
            for (int i = 1; i < temp.length; i++) {
                if (i != 1)
                    newsType += "_";
                newsType += temp[i];
            }
        }

        Intent intent = new Intent();
        if (s.equals(Constant.MainTicket)) {
            intent.putExtra("type", s);
            intent.setClass(IApplication.mActivity, Activity_Ticket.class);
        } else if (s.equals(Constant.MainHotel)) {
            intent.putExtra("type", s);
            intent.setClass(IApplication.mActivity, Activity_Hotel.class);
        } else if (s.equals(Constant.MainFood)) {
            intent.putExtra("type", s);
            intent.setClass(IApplication.mActivity, Activity_food.class);
        } else if (s.equals(Constant.MainShopping)) {
            intent.putExtra("type", s);
            // Shopping reuses the food list screen, told apart by its "type" extra.
            intent.setClass(IApplication.mActivity, Activity_food.class);
        } else if (s.equals(Constant.MainGongLue)) {
            intent.putExtra("type", s);
            intent.setClass(IApplication.mActivity, Activity_Gonglue.class);
        } else if (s.equals(Constant.MainSpecial)) {
            intent.putExtra("htmlUrl", specialUrl);
            intent.setClass(IApplication.mActivity, WebActivity.class);
        } else if (s.equals(Constant.RECREATION)) {
            intent.putExtra("type", s);
            intent.setClass(IApplication.mActivity, Activity_food.class);
        } else if (s.equals(Constant.RURALTOURISM)) {
            intent.putExtra("type", s);
            intent.setClass(IApplication.mActivity, Activity_food.class);
        } else if (s.equals(Constant.GOODS)) {
            intent.putExtra("type", s);
            intent.setClass(IApplication.mActivity, Actiity_goods.class);
        } else if (s.equals("robot")) {

            if (!Utils.isnotNull(SpFile.getString(Constant.WECHAT_OPENID))) {
                intent.setClass(IApplication.mActivity, LoginActivity.class);
            } else {
                intent.setClass(IApplication.mActivity, RobotActivity.class);
            }
        } else if (s.equals("code")) {

            intent.putExtra("code", specialUrl);
            intent.setClass(IApplication.mActivity, TopicActivity2.class);
        } else if (s.equals("directweb")) {

            intent.putExtra("htmlUrl", specialUrl);
            intent.setClass(IApplication.mActivity, WebActivity.class);
        } else if (s.equals("direct" + Constant.SCENERY)) {

            intent.putExtra("type", Constant.SCENERY);
            intent.putExtra("id", Utils.getURLval(specialUrl, "id"));
            intent.setClass(IApplication.mActivity, SceneryDetailActivity.class);
        } else if (s.equals("direct" + Constant.MainHotel)) {

            intent.putExtra("type", Constant.MainHotel);
            long arrivalDate = DateUtil.getNowTimeStamp();
            long departureDate = arrivalDate + 24 * 60 * 60 * 1000;
            intent.putExtra("arrivalDate", arrivalDate);
            intent.putExtra("departureDate", departureDate);
            intent.putExtra("id", Utils.getURLval(specialUrl, "id"));
            intent.setClass(IApplication.mActivity, SceneryDetailActivity.class);
        } else if (s.equals("direct" + Constant.MainFood)) {

            intent.putExtra("type", Constant.MainFood);
            intent.putExtra("id", Utils.getURLval(specialUrl, "id"));
            intent.setClass(IApplication.mActivity, SceneryDetailActivity.class);
        } else if (s.equals("directgone")) {

            intent.putExtra("type", Constant.MainGongLue);
            intent.putExtra("id", Utils.getURLval(specialUrl, "id"));
            intent.setClass(IApplication.mActivity, Activity_detailsGongLue.class);
        } else if (s.equals("direct" + Constant.VIDEO)) {

            intent.setClass(IApplication.mActivity, Activity_Video.class);
        } else if (s.equals("guide")) {

            intent.putExtra("htmlUrl", "http://guide-host.example/guide/guide.aspx");
            intent.setClass(IApplication.mActivity, WebActivity.class);
        } else if (s.equals("news")) {

            intent.putExtra("type", newsType);
            intent.setClass(IApplication.mActivity, Activity_news.class);
        } else if (s.equals("main")) {

            intent.putExtra("type", newsType);
            intent.setClass(IApplication.mActivity, Activity_mains.class);

        } else if (s.equals(Constant.FULLVIEWLIST)) {

            // The full-view list receives specialUrl as its "code" extra.
            intent.putExtra("code", specialUrl);
            intent.setClass(IApplication.mActivity, FullViewListActivity.class);
        } else if (s.equals("directar")) {

            // Opens the Unity player with no extras.
            intent.setClass(IApplication.mActivity, UnityPlayerActivity.class);
        } else if (s.equals(Constant.FULLVIEWLIST)) {

            intent.putExtra("code", specialUrl);
            intent.setClass(IApplication.mActivity, FullViewListActivity.class);
        } else if (s.equals(Constant.MainSale)) {
            // Login is checked by the stored WeChat openid, the same test the robot branch uses.
            if (!Utils.isnotNull(SpFile.getString(Constant.WECHAT_OPENID))) {

                Intent intent2 = new Intent(IApplication.mActivity, LoginActivity.class);
                // Starts login directly as a side effect, then returns a "#" web Intent so that
                // href2Pageapp does not open a second screen.
                IApplication.mActivity.startActivity(intent2);
                IApplication.mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                intent.putExtra("htmlUrl", "#");
                intent.setClass(IApplication.mActivity, WebActivity.class);

            } else {
                String url = Constant.JKB_STORE_URL;
                String appkey = Constant.JKB_APPKEY;
                String username = SpFile.getString(Constant.WECHAT_OPENID);
                // Signs the request as the MD5 of "gds=" + appkey + username.
                String sign = MD5.md5("gds=" + appkey + username);
                // Parameters are appended with "&", so JKB_STORE_URL is expected to already carry
                // a query string.
                String webUrl = url + "&appkey=" + appkey + "&username=" + username + "&sign=" + sign;
                intent.putExtra("htmlUrl", webUrl);
                // Extra that marks the web screen as the sale page.
                intent.putExtra("sale", "特卖");
                intent.setClass(IApplication.mActivity, WebActivity.class);
            }
        } else {

            // Unknown keys are opened as web addresses in the web screen.
            intent.putExtra("htmlUrl", s);
            intent.setClass(IApplication.mActivity, WebActivity.class);
        }
        return intent;
    }

    /**
     * Callback through which setWebTitle hands a page-supplied title to the native screen.
     */
    public interface OnGetWebTitle {
        void setTitle(String title);
    }
}
