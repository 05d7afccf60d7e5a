/*
 * A ListView whose text header and footer drive refresh and paging. Touch handling watches for a
 * downward drag of more than PULL_DISTANCE pixels that starts while the top item is visible;
 * releasing after such a drag sets refreshing and calls onRefresh. Tapping the footer sets loading
 * and calls onLoadMore. The two flags block repeated calls until the owner reports back through
 * stopRefresh and stopLoadMore, so those must be called after each load ends.
 */
package com.dravevel.android.quanyu.view.WaterRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top and loads more from its footer.
 */
public class WaterDropListView extends ListView {
    /**
     * Measured in pixels from the ACTION_DOWN point: a press at y=200 counts as a pull once the
     * finger moves past y=320.
     */
    private static final int PULL_DISTANCE = 120;
    private final TextView header;
    private final TextView footer;
    private IWaterDropListViewListener listener;
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean pullLoadEnable = false;
    /**
     * -1 means no pull is tracked, either because the press began below the top or because the
     * gesture has ended.
     */
    private float downY = -1;

    public interface IWaterDropListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public WaterDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context, "下拉刷新");
        header.setVisibility(GONE);
        // Added as not selectable, so the header is never an item, though it shifts adapter
        // positions by one.
        addHeaderView(header, null, false);
        footer = row(context, "加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !loading) {
                    loading = true;
                    footer.setText("正在加载…");
                    listener.onLoadMore();
                }
            }
        });
        addFooterView(footer, null, false);
    }

    private static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 30, 0, 30);
        return view;
    }

    public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Hides the footer until the next refresh.
     */
    public void hideFooter() {
        footer.setVisibility(GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Computed before the switch, so on ACTION_DOWN it uses the previous downY, and its value
        // there is ignored.
        boolean pulled = downY >= 0 && ev.getY() - downY > PULL_DISTANCE && !refreshing;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulled) {
                    header.setText("松开刷新");
                    header.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulled && listener != null) {
                    refreshing = true;
                    header.setText("正在刷新…");
                    header.setVisibility(VISIBLE);
                    // Re-applies the stored setting, which brings back a footer that hideFooter
                    // hid.
                    setPullLoadEnable(pullLoadEnable);
                    listener.onRefresh();
                } else if (!refreshing) {
                    header.setVisibility(GONE);
                }
                downY = -1;
                break;
        }
        // The event always reaches ListView, so normal scrolling and clicks keep working alongside
        // the pull.
        return super.onTouchEvent(ev);
    }
}
