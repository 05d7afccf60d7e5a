/*
 * Displays one suggestion record. onCreate reads the id, status and type strings from the
 * launching intent's extras and requests the record through RequestData. When the response
 * arrives, the callback fills the text views. The response is parsed with fastjson, turned back
 * into a string and mapped by Gson into a SuggestInfoBean. Status and type are taken from the
 * extras rather than the response, so the caller must supply both.
 */
package com.dravevel.android.quanyu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.common.CommUtil;
import com.dravevel.android.quanyu.common.Log;
import com.dravevel.android.quanyu.common.ShowToast;
import com.dravevel.android.quanyu.common.Utils;
import com.dravevel.android.quanyu.entity.SuggestInfoBean;
import com.dravevel.android.quanyu.http.RequestData;
import com.google.gson.Gson;

import org.xutils.common.Callback.CacheCallback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 投诉建议详情
 */

@ContentView(R.layout.activity_suggest_info)
public class SuggestInfoActivity extends BaseActivity {

	@ViewInject(R.id.tv_su_detail_title)
	private TextView tv_su_detail_title;

	@ViewInject(R.id.tv_su_detail_status)
	private TextView tv_su_detail_status;

	@ViewInject(R.id.tv_su_detail_content)
	private TextView tv_su_detail_content;

	@ViewInject(R.id.tv_su_detail_phone)
	private TextView tv_su_detail_phone;

	@ViewInject(R.id.tv_su_detail_address)
	private TextView tv_su_detail_address;

	@ViewInject(R.id.tv_su_detail_time)
	private TextView tv_su_detail_time;

	@ViewInject(R.id.tv_su_detail_reply)
	private TextView tv_su_detail_reply;

	@ViewInject(R.id.tv_su_detail_reply_time)
	private TextView tv_su_detail_reply_time;

	@ViewInject(R.id.tv_su_detail_type)
	private TextView tv_su_detail_type;

	@ViewInject(R.id.ll_su_reply)
	private LinearLayout ll_su_reply;

	private Bundle bundle;

	private String status = "";
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvTitle.setText("事件详情");
		bundle = getIntent().getExtras();
		String id = bundle.getString("id");
		// getString returns null when the key is absent, which replaces the empty-string default.
		status = bundle.getString("status");
		type = bundle.getString("type");
		Log.e(id);
		// Only onSuccess and onError change what is shown; onFinished and onCancelled do nothing.
		RequestData.getSuggestDetailData(id, new CacheCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e(result);
				JSONObject jsonObject = JSONObject
						.parseObject(result);
				Gson gson = new Gson();
				SuggestInfoBean detail = gson.fromJson(jsonObject.toString(),
						SuggestInfoBean.class);
				tv_su_detail_title
						.setText((Utils.isnotNull(detail.getTitle())) ? detail
								.getTitle() : "暂无数据");
				// Status is compared as a string. Only "3" counts as handled and shows the reply
				// section; any other value, including null, hides it.
				if ("3".equals(status)) {
					tv_su_detail_status.setText("已处理");
					ll_su_reply.setVisibility(View.VISIBLE);
				} else {
					tv_su_detail_status.setText("未处理");
					ll_su_reply.setVisibility(View.GONE);
				}
				tv_su_detail_content
						.setText((Utils.isnotNull(detail.getContent())) ? detail
								.getContent() : "暂无数据");
				tv_su_detail_phone
						.setText((Utils.isnotNull(detail.getPhone())) ? detail
								.getPhone() : "暂无数据");

				tv_su_detail_address
						.setText((Utils.isnotNull(detail.getAddress())) ? detail
								.getAddress() : "暂无数据");
				tv_su_detail_time.setText(CommUtil.SetTimeType(
						detail.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
				// A missing reply shows blank rather than the "暂无数据" placeholder used for the
				// other fields.
				tv_su_detail_reply
						.setText((Utils.isnotNull(detail.getReply())) ? detail
								.getReply() : "");
				tv_su_detail_reply_time.setText(CommUtil.SetTimeType(
						detail.getReplyTime(), "yyyy-MM-dd HH:mm:ss"));
				// The type label is the one passed in the intent, not a value from the response.
				tv_su_detail_type.setText(type);
			}

			@Override
			public boolean onCache(String result) {
				// Returning false rejects any cached copy, so the views are filled from the
				// network result in onSuccess.
				return false;
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			// Errors show a toast; views keep their layout defaults.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ShowToast.showText("网络有问题 请检查");
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * xUtils event injection sends clicks on the title bar's left button here, and finish closes
	 * the screen.
	 */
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
}
