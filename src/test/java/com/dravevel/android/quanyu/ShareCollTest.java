/*
 * Tests the share, collection and comment lists, whose type extra chooses the list and its title.
 * open saves a last location before launching so each row can show its distance. The shares test
 * loads a page, loads more through the footer, then refreshes with a pull-down drag. The
 * collections test starts with no rows, reloads by tapping the no-data image, and checks the
 * comments title.
 */
package com.dravevel.android.quanyu;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.ui.ShareCollActivity;

import org.junit.Test;

import stub.StubServer;

public class ShareCollTest extends AppTestBase {

    static ShareCollActivity open(int type) {
        // Row distances are measured from this saved position, so the km and m texts below depend
        // on it.
        SpFile.putString("lastLat", "26.608158");
        SpFile.putString("lastLng", "101.724102");
        return launch(ShareCollActivity.class, new Intent().putExtra("type", type));
    }

    static String text(ListView lv, int row, int id) {
        // Builds a fresh row view from the adapter instead of reading an on-screen child, so rows
        // outside the visible area can be read too.
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
    }

    static void touch(View v, int action, float y) {
        // Down time, event time and meta state are 0 and x is fixed at 10; only the action and y
        // change between calls.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void sharesShowDistancesLoadMoreAndRefresh() {
        ShareCollActivity a = open(1);
        assertEquals("我的分享", a.getTitle());
        ListView lv = a.findViewById(R.id.lv_one_list);
        // header + 10 rows + footer
        waitFor(() -> lv.getCount() == 12);
        assertEquals("我的分享1 8.9km", text(lv, 1, R.id.tv_share_col_title) + " " + text(lv, 1, R.id.tv_share_col_distance));
        // Distances under a kilometre are shown in metres, as here, while the first row's 8.9
        // shows in km.
        assertEquals("994m", text(lv, 10, R.id.tv_share_col_distance));
        // Later visibility checks on this same object hold only if the adapter returns one footer
        // view each time.
        View footer = lv.getAdapter().getView(11, null, lv);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("加载更多", ((TextView) footer).getText());
        footer.performClick();
        // The footer loads one more page of two rows (count 14); with nothing left, the footer is
        // then hidden.
        waitFor(() -> lv.getCount() == 14);
        assertEquals("我的分享12", text(lv, 12, R.id.tv_share_col_title));
        assertEquals(View.GONE, footer.getVisibility());
        // A down at y 10 followed by a move and up at y 300 is a downward drag of 290 pixels,
        // which starts a refresh.
        touch(lv, MotionEvent.ACTION_DOWN, 10);
        touch(lv, MotionEvent.ACTION_MOVE, 300);
        touch(lv, MotionEvent.ACTION_UP, 300);
        // the old rows go at once, and the list view is told
        assertEquals(2, lv.getCount());
        // The refresh reloads the first page of 10 rows and makes the footer visible again.
        waitFor(() -> lv.getCount() == 12);
        assertEquals("我的分享1", text(lv, 1, R.id.tv_share_col_title));
        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    @Test
    public void collectionsWithNoRowsReloadOnTapAndCommentsTitle() {
        // An empty collections array makes the animator show child 1, the no-data view.
        StubServer.store.put("shareCols", new JSONArray());
        ShareCollActivity a = open(2);
        assertEquals("我的收藏", a.getTitle());
        ViewAnimator va = a.findViewById(R.id.va_one_list);
        ListView lv = a.findViewById(R.id.lv_one_list);
        waitFor(() -> va.getDisplayedChild() == 1);
        StubServer.store.getJSONArray("shareCols").add(JSON.parseObject("{type:2,title:'新收藏',lat:26.6,lng:101.72}"));
        tap(a.findViewById(R.id.imageview_nodata_sharecol));
        // A count of 3 is the header, the one added row, and the footer.
        waitFor(() -> va.getDisplayedChild() == 0 && lv.getCount() == 3);
        assertEquals("新收藏 994m", text(lv, 1, R.id.tv_share_col_title) + " " + text(lv, 1, R.id.tv_share_col_distance));
        assertEquals("我的评论", open(3).getTitle());
    }
}
