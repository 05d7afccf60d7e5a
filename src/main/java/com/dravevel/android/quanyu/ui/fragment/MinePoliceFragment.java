/*
 * Shows either the user's alarm reports or their suggestions in a paged pull-to-refresh list, and
 * opens a detail screen for the tapped row. The "type" and "activity" strings come from the
 * fragment arguments. userMethod picks the suggestion or alarm request by the stored "activity"
 * preference, and both kinds of response are parsed into the same list of Police objects. A page-1
 * response clears the list and installs a new adapter; later pages append and notify. total
 * records the size of the latest response so the last-item listener can stop paging.
 */
package com.dravevel.android.quanyu.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.adapter.Adapters;
import com.dravevel.android.quanyu.base.BaseFragment;
import com.dravevel.android.quanyu.base.CommonAdapter.CommonAdapter;
import com.dravevel.android.quanyu.common.Constant;
import com.dravevel.android.quanyu.common.Log;
import com.dravevel.android.quanyu.common.ShowToast;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.common.Utils;
import com.dravevel.android.quanyu.entity.Police;
import com.dravevel.android.quanyu.http.RequestData;
import com.dravevel.android.quanyu.ui.PoliceDetailAcceptActivity;
import com.dravevel.android.quanyu.ui.PoliceDetailCompleteActivity;
import com.dravevel.android.quanyu.ui.PoliceDetailProcessActivity;
import com.dravevel.android.quanyu.ui.SuggestInfoActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 *我的报警Fragment
 */
public class MinePoliceFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

	private List<Police> list = new ArrayList<>();
	private PullToRefreshListView mListView;
	private CommonAdapter<Police> commonAdapter = null;
	private int page = 1;
	private LinearLayout llNoData;
	private Bundle bundle;
	private View view;
	private String type;
	private String mType = "";
	/**
	 * Row count of the most recently parsed response, or 0 when its array is missing; read by the
	 * last-item listener.
	 */
	private int total = 0;
	/**
	 * Argument value that onItemClick compares with "suggest" to choose the detail screen.
	 */
	private String activity = "";
	int scrolledX = 0;
	int scrolledY = 0;

	@Override
	public int getLayoutId() {
		return R.layout.activity_police_listview;
	}

	@Override
	protected void prepare(View v) {
		view = v;
		bundle = getArguments();
		// Both arguments are read once here; a missing key leaves the field null.
		type = bundle.getString("type");
		activity = bundle.getString("activity");

		if (type == "") {
			mType = type;
		}
		llNoData = v.findViewById(R.id.include_ll_nodata);
		mListView = v.findViewById(R.id.refresh_list_police);
		mListView.setOnItemClickListener(this);
		//		页尾加载更多数据
		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// total is the row count of the most recent response. A page shorter than
				// Constant.pageSize is the last one.
				if (total < Constant.pageSize) {
					ShowToast.showText("数据加载完毕");
				} else {
					// For example, with a page size of 10, a 10-row reply lets page advance from 1
					// to 2, while a 7-row reply ends paging at the toast.
					page++;
					userMethod(activity, false);
				}
			}
		});
		mListView.setOnRefreshListener(this);
	}

	public void getDataAndShow(final boolean isfresh) {
		// The stored phone number is sent together with type and page.
		String phone = SpFile.getString("phone");
		RequestData.getPoliceData(type, phone, page, isfresh, new Callback.CacheCallback<String>() {
			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onSuccess(String result) {
				if (page == 1) {
					list.clear();
				}
				initData(result);
				// A new adapter is built only on page 1; later pages reuse the adapter that page
				// 1's response created.
				if (page == 1) {
					commonAdapter = Adapters.getPoliceItemAdapter(getActivity(), list);
					mListView.setAdapter(commonAdapter);
				} else {
					commonAdapter.notifyDataSetChanged();
				}

				// Closes the loading dialog on success; onError closes it as well.
				RequestData.hideDialog();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.i("error");
				RequestData.hideDialog();
				ShowToast.showText("网络有问题 请检查");
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				// Only first-page loads end the pull-to-refresh indicator.
				if (page == 1) {
					mListView.onRefreshComplete();
				}
			}

		});
	}



	public void userMethod(String activity, boolean isfresh) {
		// The stored "activity" preference, not the parameter, chooses between suggestions and
		// alarms. onItemClick uses this fragment's field instead, so both must agree for taps to open
		// the matching screen.
		if ("suggest".equals(SpFile.getString("activity"))) {
			getSuggestData(isfresh);
		} else {
			getDataAndShow(isfresh);
		}
	}

	public void getSuggestData(final boolean isfresh) {
		// Suggestions are requested by page and type only, without the phone number.
		RequestData.getSuggestData(page, type, new Callback.CacheCallback<String>() {
			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onSuccess(String result) {
				if (page == 1) {
					list.clear();
				}
				initSuggestData(result);
				if (page == 1) {
					// The suggestion adapter is given the same Police list, so suggestion rows are
					// stored as Police objects.
					commonAdapter = Adapters.getSuggestItemAdapter(getActivity(), list);
					mListView.setAdapter(commonAdapter);
				} else {
					commonAdapter.notifyDataSetChanged();
				}

				RequestData.hideDialog();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				android.util.Log.i("error", "error");
				// Shows a network-error toast and leaves page unchanged.
				ShowToast.showText("网络有问题 请检查");
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				if (page == 1) {
					mListView.onRefreshComplete();
				}
			}

		});
	}

	/**
	 * Created along with the fragment, so posted Runnables run on that thread's Looper; the
	 * parsers use it for visibility changes.
	 */
	private Handler handler = new Handler();

	public  void initData(String result) {

		Log.e("一键报警获取的数据-->" + result);
		// A literal "{}" body counts as no data and is not parsed; total keeps its previous value.
		if (result.equals("{}")) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					llNoData.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			});

		} else {
			JSONObject jsonObject = JSONObject.parseObject(result);
			// Alarm responses carry their rows under "datas", whereas suggestion responses use
			// "rows".
			JSONArray array = jsonObject.getJSONArray("datas");
			total = array == null ? 0 : array.size();

			if (array != null && array.size() != 0) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						llNoData.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
					}
				});

				int size = array.size();
				Log.e(size + "");
				for (int i = 0; i < size; i++) {
					Gson mgson = new Gson();
					Police police = mgson.fromJson(array.getString(i), Police.class);
					list.add(police);
				}
				Log.e(list.toString());
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						llNoData.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}
				});
				// Unlike the order list, an empty later page also switches to the no-data view and
				// closes the loading dialog.
				RequestData.hideDialog();
			}

		}

	}

	/**
	 * Same flow as initData, except that rows are read from the "rows" array; list and total are
	 * filled the same way.
	 */
	public  void initSuggestData(String result) {

		Log.e("一键报警获取的数据-->" + result);
		if (result.equals("{}")) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					llNoData.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			});

		} else {
			JSONObject jsonObject = JSONObject.parseObject(result);
			JSONArray array = jsonObject.getJSONArray("rows");
			total = array == null ? 0 : array.size();

			if (array != null && array.size() != 0) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						llNoData.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
					}
				});

				int size = array.size();
				Log.e(size + "");
				for (int i = 0; i < size; i++) {
					Gson mgson = new Gson();
					Police police = mgson.fromJson(array.getString(i), Police.class);
					list.add(police);
				}
				Log.e(list.toString());
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						llNoData.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}
				});
				RequestData.hideDialog();
			}

		}

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions are offset by one from list indices, so position 1 maps to list index 0.
		if(list != null && list.get(position - 1)!= null) {
			if ("suggest".equals(activity)) {
				Police police = list.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putString("id", police.getId());
				bundle.putString("status", police.getStatus());
				bundle.putString("type", police.getType());
				Utils.href2Page(SuggestInfoActivity.class, bundle);
			} else {
				Police police = list.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putString("id", police.getId());
				bundle.putString("address", police.getAddress());
				// The Police type selects the detail screen: "6" opens the completed view, "0"
				// opens the accepted view, and any other value, including null, opens the
				// in-process view.
				if ("6".equals(police.getType())) {
					Log.e("已处理");
					Utils.href2Page(PoliceDetailCompleteActivity.class, bundle);
				} else if ("0".equals(police.getType())) {
					Log.e("已接收");
					Utils.href2Page(PoliceDetailAcceptActivity.class, bundle);
				} else {
					Log.e("处理中");
					Utils.href2Page(PoliceDetailProcessActivity.class, bundle);
				}
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("onresume");
		page = 1;
		// Clears the rows immediately and reloads page 1 with the loading dialog every time the
		// fragment resumes.
		list.clear();
		userMethod(activity, true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		page = 1;
		userMethod(activity, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up only resets the counter; further pages load from the last-item listener.
		page = 1;
	}

}
