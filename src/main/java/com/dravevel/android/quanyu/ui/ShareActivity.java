/*
 * Shows a share preview of an item passed in by intent and hands it to ShareCommon for one of four
 * share targets. onCreate first reads the intent into the static fields and builds the link. It
 * then fills the views from those fields and stores a WeChat app id taken from the app config. The
 * preview image loads asynchronously, so a share button only proceeds once the ImageView holds a
 * drawable that can be turned into a bitmap. After that hand-off, the share id and type are
 * recorded on IApplication.
 */
package com.dravevel.android.quanyu.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.BaseActivity;
import com.dravevel.android.quanyu.base.IApplication;
import com.dravevel.android.quanyu.common.BitmapHelper;
import com.dravevel.android.quanyu.common.Constant;
import com.dravevel.android.quanyu.common.DateUtil;
import com.dravevel.android.quanyu.common.ShareCommon;
import com.dravevel.android.quanyu.common.ShowToast;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.common.Utils;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.share_activity)
public class ShareActivity extends BaseActivity {

	private ImageView image;
	/**
	 * These fields are static, so they outlive the activity. Each onCreate overwrites them from
	 * the intent, and getIntentData always replaces strLinkUrl with IApplication.DOMAIN.
	 */
	private static String strName = "", strContent = "",
			strLinkUrl = "http://app.example/downapp.aspx?apptype=1&AppCode=APP_CODE", id = "", strImageUrl = "", strType = "";
	private TextView tvName, tvContent;
	/**
	 * Static like the text fields, so a click on a view other than the four share buttons reuses
	 * the target chosen last, even one chosen in an earlier instance of this screen.
	 */
	private static int currentShareType = ShareCommon.SINA;

	private Bitmap bmp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before doInit, which reads strName, strContent and strImageUrl.
		getIntentData();
		doInit();
		saveBaseInfo();
		bmp = null;
		setTitle("告诉小伙伴");
		ibLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getIntentData() {
		strLinkUrl = IApplication.DOMAIN;
		Intent intent = getIntent();
		strName = intent.getStringExtra("title");
		id = intent.getStringExtra("id");
		strImageUrl = intent.getStringExtra("imageUrl");
		strType = intent.getStringExtra("type");
		// The content extra must be present, since replace is called on it directly; any literal
		// "null" text in it becomes the placeholder.
		strContent = intent.getStringExtra("content").replace("null", "暂无简介");
		// 去掉图片标签和空白字符
		String regex = "<img.+?/>|<img.+?</img>";
		// Image tags are cut first, then the HTML becomes plain text and all line breaks, tabs,
		// spaces and paired non-breaking spaces are dropped, e.g. "<p>Hi <img src=a/> there</p>"
		// ends as "Hithere".
		strContent = Html
				.fromHtml(strContent.replaceAll(regex, "")).toString()
				.replaceAll("\n\r", "").replaceAll("\n", "").replaceAll("\r", "")
				.replace("\t", "").replace(" ", "")
				.replaceAll("\u00a0\u00a0", "")
				.trim();
		// 按类型拼接分享链接
		if (strType.equals(Constant.SCENERY)) {
			strLinkUrl += "ticket-desc.html?id=" + id;
		} else if (strType.equals(Constant.HOTEL)) {
			// 86400000 ms is one day, so stime is today and etime tomorrow, both formatted as
			// MM-dd.
			long departureDate = DateUtil.getNowTimeStamp() + 86400000L;
			strLinkUrl += "hotel-desc.html?id=" + id + "&stime="
					+ DateUtil.getNowDateTime("MM-dd") + "&etime="
					+ DateUtil.getDateLongToString(departureDate, "MM-dd");
		} else if (strType.equals("dining")) {
			strLinkUrl += "food-desc.html?id=" + id;
		} else if (strType.equals(Constant.MainGongLue)) {
			strLinkUrl += "activity-desc.html?id=" + id;
		} else if (strType.equals(Constant.VIDEO)) {
			strLinkUrl += "video.html?bbid=" + id;
		}
	}

	private void saveBaseInfo() {
		// Only the first comma-separated part of the wechat_share value is kept, as the WeChat app
		// id.
		String[] splits = IApplication.getValbyKey("wechat_share").split(",");
		if (Utils.isnotNull(splits)) {
			SpFile.putString("wechatAPPID", splits[0]);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void doInit() {
		image = findViewById(R.id.wiv_share_image);
		tvName = findViewById(R.id.tv_share_title);
		tvContent = findViewById(R.id.tv_share_content);
		if (Utils.isnotNull(strImageUrl) && strImageUrl.contains("http")) {
			glideManager.load(strImageUrl).asBitmap().into(image);
		}
		tvName.setText(strName);
		tvContent.setText(strContent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_share_wechat:
				currentShareType=ShareCommon.WECHAT;
				break;
			case R.id.btn_share_wechatmoments:
				currentShareType=ShareCommon.WECHAT_MOMENTS;
				break;
			case R.id.btn_share_sina:
				currentShareType=ShareCommon.SINA;
				break;
			case R.id.btn_share_qzone:
				currentShareType=ShareCommon.QZONE;
				break;
			default:
				break;
		}

		// A null bitmap is taken as the preview image not having loaded yet.
		bmp = BitmapHelper.drawableToBitmap(image.getDrawable());
		if (bmp != null) {
			Bitmap bmpShareNew=bmp;
			if(currentShareType==ShareCommon.WECHAT_MOMENTS
					||currentShareType==ShareCommon.WECHAT){
				// 微信分享  Bitmap大小要限制
				bmpShareNew=BitmapHelper.scaleImageTo(bmp, 300, 200);
			}
			ShareCommon.onlyTextImage(this,currentShareType,IApplication.getProperties(),
					strName, strContent, strLinkUrl, strImageUrl, bmpShareNew);


			// Recorded only after a share was handed off, never when the image was missing.
			IApplication.CurrentShareID = id;
		    IApplication.CurrentShareType = strType;
		} else {
			ShowToast.showText("图片暂未加载出来，请稍后再试！");
		}
	}

}
