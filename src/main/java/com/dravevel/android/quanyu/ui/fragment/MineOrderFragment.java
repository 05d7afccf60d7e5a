/*
 * Loads a paged list of Order records from the server into a pull-to-refresh list, and opens a
 * detail dialog when a row is tapped. getDataAndShow picks one of two requests using the static
 * MineOrderActivity.type. Each request's callback clears the shared list on page 1, appends parsed
 * rows through initData, and then either builds a new adapter or notifies the existing one. The
 * page field is shared by every path: refreshes, visibility changes and onChargeData reset it to
 * 1, reaching the list end increments it, and a failed later page decrements it. The host
 * activity's alert dialog is shown for fresh loads and dismissed in onFinished.
 */
package com.dravevel.android.quanyu.ui.fragment;

import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.adapter.Adapters;
import com.dravevel.android.quanyu.base.BaseFragment;
import com.dravevel.android.quanyu.base.CommonAdapter.CommonAdapter;
import com.dravevel.android.quanyu.common.Log;
import com.dravevel.android.quanyu.common.ShowToast;
import com.dravevel.android.quanyu.entity.Order;
import com.dravevel.android.quanyu.http.RequestData;
import com.dravevel.android.quanyu.ui.MineOrderActivity;
import com.dravevel.android.quanyu.view.OrderDetailDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 我的订单 Fragment
 */
public class MineOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener {
    private PullToRefreshListView mListView;
    private List<Order> list = new ArrayList<>();
    private LinearLayout llNoData;
    /**
     * One-based page number sent with each request; page 1 means the list is replaced, while
     * higher pages append to it.
     */
    private int page = 1;
    /**
     * Rebuilt whenever page 1 arrives, so it always wraps the current list object; later pages
     * only call notifyDataSetChanged.
     */
    private CommonAdapter<Order> commonAdapter = null;
    private View view;
    /**
     * Copied from MineOrderActivity.type on every load, then passed to the adapter and to the
     * detail dialog.
     */
    private int classId = 0;

    public int getLayoutId() {
        return R.layout.activity_order_listview;
    }


    @Override
    protected void prepare(View v) {
        // Kept so that initData can look up the no-data view again.
        view = v;
        mListView = v.findViewById( R.id.refresh_list );
        llNoData = v.findViewById( R.id.include_ll_nodata );
        // Tapping the empty-state view retries the load through onClick.
        llNoData.setOnClickListener( this );
        //		页尾加载更多数据
        mListView.setOnLastItemVisibleListener( new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible () {
                // Incremented before the request; if this page fails, onError rolls it back, so
                // the next scroll asks for the same page again.
                page++;
                getDataAndShow( false );
            }
        } );
        mListView.setOnRefreshListener( this );
        mListView.setOnItemClickListener( this );
    }

    public MineOrderActivity getMyActivity () {
        // Returns a static instance held by MineOrderActivity rather than this fragment's own
        // host; its alert dialog serves as the loading indicator.
        return MineOrderActivity.MyActivity;
    }

    public void getDataAndShow ( final boolean isfresh ) {
        if ( isfresh ) {
            getMyActivity().getAlertDialog().show();
        }
        // Read from the fragment arguments, or -1 if the key is absent, and sent along with
        // classId.
        int type = getArguments().getInt( "type", -1 );
        classId = MineOrderActivity.type;
        // A classId of 3 selects getMineTeamOrderData; every other value uses getMineOrderData. Both
        // callbacks handle the result the same way.
        if ( classId == 3 ) {
            RequestData.getMineTeamOrderData( classId, type, page, isfresh, new Callback.CacheCallback<String>() {
                @Override
                public void onSuccess ( String result ) {
                    // The list is cleared before parsing so that a first page replaces the old
                    // rows instead of appending to them.
                    if ( page == 1 ) {
                        list.clear();
                    }
                    initData( result );
                    Log.e( list.toString() );
                    // A new adapter is created on page 1 or when none exists yet; otherwise the
                    // rows initData appended are shown by notifying the current adapter.
                    if ( commonAdapter == null || page == 1 ) {
                        Log.e( list.toString() );
                        commonAdapter = Adapters.getOrderItemAdapter( getActivity(), list, classId );
                        mListView.setAdapter( commonAdapter );
                    } else {
                        commonAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError ( Throwable ex, boolean isOnCallback ) {
                    // Undoes the increment made by onLastItemVisible; page 1 never drops to 0.
                    if ( page > 1 ) {
                        page--;
                    }
                }

                @Override
                public void onCancelled ( CancelledException cex ) {

                }

                @Override
                public void onFinished () {
                    // Only first-page loads end the pull-to-refresh indicator.
                    if ( page == 1 ) {
                        mListView.onRefreshComplete();
                    }
                    // Dismissed only when the dialog exists and is showing, so loads that never
                    // showed it (isfresh false) are unaffected.
                    if ( getMyActivity().getAlertDialog() != null && getMyActivity().getAlertDialog().isShowing() ) {
                        getMyActivity().getAlertDialog().dismiss();
                    }
                }

                @Override
                public boolean onCache ( String result ) {
                    // Returning false means a cached response is not accepted in place of the
                    // network result.
                    return false;
                }
            } );
        } else {
            RequestData.getMineOrderData( classId, type, page, isfresh, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache ( String result ) {
                    return false;
                }

                @Override
                public void onSuccess ( String result ) {
                    if ( page == 1 ) {
                        list.clear();
                    }
                    initData( result );
                    Log.e( list.toString() );
                    if ( commonAdapter == null || page == 1 ) {
                        Log.e( list.toString() );
                        commonAdapter = Adapters.getOrderItemAdapter( getActivity(), list, classId );
                        mListView.setAdapter( commonAdapter );
                    } else {
                        commonAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError ( Throwable ex, boolean isOnCallback ) {
                    if ( page > 1 ) {
                        page--;
                    }
                }

                @Override
                public void onCancelled ( CancelledException cex ) {

                }

                @Override
                public void onFinished () {
                    if ( page == 1 ) {
                        mListView.onRefreshComplete();
                    }
                    if ( getMyActivity().getAlertDialog() != null && getMyActivity().getAlertDialog().isShowing() ) {
                        getMyActivity().getAlertDialog().dismiss();
                    }
                }
            } );
        }


    }

    /**
     * Parses the response's "row" array with fastjson, converts each element to an Order with Gson
     * and appends it to list. For example, page 2 with 10 rows grows a 10-item list to 20. A
     * missing or empty array on page 1 shows the no-data view and hides the list; on a later page
     * it only shows a toast and leaves the existing rows visible.
     */
    public void initData ( String result ) {
        Log.e( "获取订单json-->" + result );
        JSONObject jsonObject = JSONObject.parseObject( result );
        JSONArray array = jsonObject.getJSONArray( "row" );
        Log.e( "" + ( array == null ? 0 : array.size() ) );
        if ( array != null && array.size() != 0 ) {
            view.findViewById( R.id.include_ll_nodata ).setVisibility( View.GONE );
            mListView.setVisibility( View.VISIBLE );
            int size = array.size();
            Log.e( "" + size );
            for ( int i = 0; i < size; i++ ) {
                Gson mgson = new Gson();
                Order order = mgson.fromJson( array.getString( i ), Order.class );
                list.add( order );
            }
        } else {
            if ( page == 1 ) {
                view.findViewById( R.id.include_ll_nodata ).setVisibility( View.VISIBLE );
                mListView.setVisibility( View.GONE );
                RequestData.hideDialog();
            } else {
                ShowToast.showText( "数据加载完毕" );
            }
        }

    }

    @Override
    public void onItemClick ( AdapterView<?> parent, View view, int position, long id ) {
        // The list's header row takes position 0, so list index is position - 1.
        Order order = list.get( position - 1 );
        Log.e( order.toString() );
        // Passes classId so the dialog gets the same category the list was loaded with.
        OrderDetailDialog detailDialog = new OrderDetailDialog( getContext(), order, classId );
        detailDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        detailDialog.show();
    }

    @Override
    public void onResume () {
        super.onResume();
        // Resets to the first page without reloading; the reload on visibility happens in
        // setUserVisibleHint.
        page = 1;
    }

    @Override
    public void onPullDownToRefresh ( PullToRefreshBase refreshView ) {
        // Pull-down reloads page 1 and shows the loading dialog.
        page = 1;
        getDataAndShow( true );
        mListView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh ( PullToRefreshBase refreshView ) {
        // Pull-up only resets the page; appending is driven by the last-item-visible listener.
        page = 1;
    }

    @Override
    public void onClick ( View v ) {
        // The no-data view is the only view registered with this listener, so this acts as a retry
        // from the empty state using the current page value.
        getDataAndShow( true );
    }

    /**
     * This reloads every time the fragment becomes visible, from the first page.
     */
    public void setUserVisibleHint ( boolean isVisibleToUser ) {   //判断当前Fragment是否显示
        super.setUserVisibleHint( isVisibleToUser );
        if ( getUserVisibleHint() ) { //重新加载数据
            page = 1;
            getDataAndShow( true );
        }
    }

    public void onChargeData () {
        // Public entry point for forcing a reload from page 1, with the loading dialog shown.
        page = 1;
        getDataAndShow( true );
    }


}
