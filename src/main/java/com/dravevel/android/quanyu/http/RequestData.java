/*
 * Builds and sends each of the app's server requests. Every request method starts from content(),
 * which fills the common body fields and the interface id for that call, then adds its own fields
 * and hands the params to get(). get() may show a shared loading dialog, then sends a GET through
 * xUtils with the caller's callback. The dialog lives in one static field, so showing a new one
 * first dismisses any earlier one. Nothing here dismisses it after the response, so a caller that
 * asked for it must call hideDialog() itself.
 */
package com.dravevel.android.quanyu.http;

import android.app.Dialog;

import com.dravevel.android.quanyu.base.IApplication;
import com.dravevel.android.quanyu.common.Constant;
import com.dravevel.android.quanyu.common.Log;
import com.dravevel.android.quanyu.common.ShowDialog;
import com.dravevel.android.quanyu.common.SpFile;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The app's server calls: each is built like RequestHtmlData.content() and sent with x.http().
 */
public class RequestData {
    /**
     * The one loading dialog at a time, shared by all calls; null when none has been shown or
     * after hideDialog().
     */
    private static Dialog dialog = null;

    /**
     * TimeStamp is taken in milliseconds when the params are built. Method-specific fields are
     * appended after these common ones on the same object.
     */
    private static RequestParams content(String interfaceId) {
        RequestParams params = new RequestParams(Constant.ROOTURL);
        params.addBodyParameter("AppId_Csw", Constant.APPID);
        params.addBodyParameter("AppKey", Constant.APPKEY);
        params.addBodyParameter("apply", "app");
        params.addBodyParameter("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.addBodyParameter("interfaceId", interfaceId);
        return params;
    }

    private static void get(RequestParams params, boolean showLoading, Callback.CacheCallback<String> callback) {
        if (showLoading) {
            showDialog();
        }
        Log.e("请求地址=>" + params.getUri());
        // Sending is asynchronous: this returns at once and the callback runs later.
        x.http().get(params, callback);
    }

    private static void showDialog() {
        // Dismisses first, so a second loading request does not leave an earlier dialog on screen
        // with no reference left to close it.
        hideDialog();
        // Built on whatever activity IApplication.mActivity holds when the request is made.
        dialog = ShowDialog.getV7Dialog(IApplication.mActivity, "数据正在加载中~").create();
        dialog.show();
    }

    /**
     * Dismisses the loading dialog that a call with isfresh or isShowLoading showed.
     */
    public static void hideDialog() {
        // Only clears the field when no dialog exists or it is already closed, so it may be called
        // more than once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * 启动页广告
     */
    public static void getSplashAndBanner(String type, Callback.CacheCallback<String> callback) {
        // Never shows the loading dialog; type is passed through as given.
        RequestParams params = content("101");
        params.addBodyParameter("type", type);
        get(params, false, callback);
    }

    /**
     * 我的订单, a page of Constant.pageSize rows of one kind and state (-1 all);
     * no loading dialog here, as the caller shows its own when isfresh
     */
    public static void getMineOrderData(int classId, int state, int page, boolean isfresh, Callback.CacheCallback<String> callback) {
        get(orderParams("201", classId, state, page), false, callback);
    }

    /**
     * 拼团订单
     */
    public static void getMineTeamOrderData(int classId, int state, int page, boolean isfresh, Callback.CacheCallback<String> callback) {
        get(orderParams("202", classId, state, page), false, callback);
    }

    /**
     * Shared by both order lists, which differ only in interface id. For example, classId 1, state
     * -1 and page 2 are sent as "1", "-1" and "2", with pageSize from Constant.
     */
    private static RequestParams orderParams(String interfaceId, int classId, int state, int page) {
        RequestParams params = content(interfaceId);
        params.addBodyParameter("classId", String.valueOf(classId));
        params.addBodyParameter("state", String.valueOf(state));
        addPage(params, page);
        return params;
    }

    /**
     * The page number is sent unchanged, so the caller must supply whichever base the server
     * expects; the page size is fixed.
     */
    private static void addPage(RequestParams params, int page) {
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("pageSize", String.valueOf(Constant.pageSize));
    }

    /**
     * 我的事件, of one phone; state is "" for all or a comma-separated list
     */
    public static void getPoliceData(String state, String phone, int page, boolean isfresh, Callback.CacheCallback<String> callback) {
        // Only this call and getShareAndCollData can show the loading dialog; here isfresh decides
        // it.
        RequestParams params = content("301");
        params.addBodyParameter("state", state);
        params.addBodyParameter("phone", phone);
        addPage(params, page);
        get(params, isfresh, callback);
    }

    /**
     * 投诉事件
     */
    public static void getSuggestData(int page, String state, Callback.CacheCallback<String> callback) {
        // Unlike getPoliceData, no phone filter is sent, and the dialog is never shown.
        RequestParams params = content("302");
        params.addBodyParameter("state", state);
        addPage(params, page);
        get(params, false, callback);
    }

    /**
     * Details, cancellation and complaint details each send just the id of one record, with no
     * loading dialog.
     */
    public static void getPoliceDetailData(String id, Callback.CacheCallback<String> callback) {
        RequestParams params = content("303");
        params.addBodyParameter("id", id);
        get(params, false, callback);
    }

    public static void getCancelReportPolice(String id, Callback.CacheCallback<String> callback) {
        RequestParams params = content("304");
        params.addBodyParameter("id", id);
        get(params, false, callback);
    }

    public static void getSuggestDetailData(String id, Callback.CacheCallback<String> callback) {
        RequestParams params = content("305");
        params.addBodyParameter("id", id);
        get(params, false, callback);
    }

    /**
     * 事件标签
     */
    public static void getPoliceLabelData(Callback.CacheCallback<String> callback) {
        get(content("306"), false, callback);
    }

    /**
     * 新建事件, sent with the signed-in openid
     */
    public static void getCommitPolice(String content, String title, String phone, String type, String place,
                                       String longitude, String latitude, Callback.CacheCallback<String> callback) {
        RequestParams params = content("307");
        params.addBodyParameter("content", content);
        params.addBodyParameter("title", title);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("type", type);
        params.addBodyParameter("place", place);
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("latitude", latitude);
        // The openid is read from SpFile when the request is built, so it reflects the sign-in at
        // that moment.
        params.addBodyParameter("openid", SpFile.getString(Constant.WECHAT_OPENID));
        get(params, false, callback);
    }

    /**
     * 投诉建议
     */
    public static void commitSuggest(String content, String title, String phone, String type, String name,
                                     String email, String postCode, String address, Callback.CacheCallback<String> callback) {
        // Unlike getCommitPolice, no openid is attached; all eight fields are sent as given.
        RequestParams params = content("308");
        params.addBodyParameter("content", content);
        params.addBodyParameter("title", title);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("type", type);
        params.addBodyParameter("name", name);
        params.addBodyParameter("email", email);
        params.addBodyParameter("postCode", postCode);
        params.addBodyParameter("address", address);
        get(params, false, callback);
    }

    /**
     * 我的分享(1)/收藏(2)/评论(3)
     */
    public static void getShareAndCollData(int type, int page, boolean isShowLoading, Callback.CacheCallback<String> callback) {
        RequestParams params = content("401");
        // Sent as its decimal string; for example, 2 becomes "2", followed by the page fields.
        params.addBodyParameter("type", String.valueOf(type));
        addPage(params, page);
        get(params, isShowLoading, callback);
    }
}
