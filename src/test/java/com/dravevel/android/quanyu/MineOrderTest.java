/*
 * Drives MineOrderActivity's tabbed order lists against the stub server, with helpers for a tab's
 * fragment view, its pull-to-refresh ListView and a TextView's text. The first test pages a hotel
 * list by flinging to its end, opens an order's detail dialog, and checks that switching tabs
 * reloads from the first page. The second checks the gift kind's relabelled filters. It also
 * checks that an empty tab shows a no-data view, that tapping the view reloads, and that an empty
 * JSON object brings the view back.
 */
package com.dravevel.android.quanyu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravevel.android.quanyu.ui.MineOrderActivity;
import com.dravevel.android.quanyu.ui.fragment.MineOrderFragment;
import com.dravevel.android.quanyu.view.OrderDetailDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

public class MineOrderTest extends AppTestBase {

    static View tab(MineOrderActivity a, int i) {
        return tabFragment(a, i).getView();
    }

    static ListView list(View tab) {
        return ((PullToRefreshListView) tab.findViewById(R.id.refresh_list)).getRefreshableView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void hotelOrdersPageAndTheTappedRowOpensItsDetail() {
        // Type 1 gives the hotel list, as the title asserted below confirms.
        MineOrderActivity a = launch(MineOrderActivity.class, new Intent().putExtra("type", 1));
        View root = a.getWindow().getDecorView();
        assertEquals("酒店订单", text(root, R.id.include_title_tv));
        assertEquals("未消费", text(root, R.id.order_filter_no_consume));
        ListView lv = list(tab(a, 0));
        // header + 10 rows + footer
        waitFor(() -> lv.getCount() == 12);
        // Once the first page is in, no dialog may still be showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        // Flinging to the list's end makes the library load the next page. Idling the looper for
        // three seconds lets the fling and the load run, adding two rows for 14.
        lv.fling(20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> lv.getCount() == 14);
        // the third order sits below the library's header row
        lv.performItemClick(null, 3, 2);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof OrderDetailDialog && d.isShowing());
        assertEquals("订单号：202603010003", text(d.getWindow().getDecorView(), R.id.tv_order_detail_no));
        // back on the tab, it loads again from the first page
        root.findViewById(R.id.order_filter_no_pay).performClick();
        root.findViewById(R.id.order_filter_all).performClick();
        // Back to 12, which shows the second page's rows were dropped, not kept.
        waitFor(() -> lv.getCount() == 12);
    }

    @Test
    public void giftTabsAreRelabelledAndAnEmptyTabReloadsOnTap() {
        // Type 6 gives gift orders, whose filters read 待付款, 已付款 and 已发货 instead of the defaults.
        MineOrderActivity a = launch(MineOrderActivity.class, new Intent().putExtra("type", 6));
        View root = a.getWindow().getDecorView();
        assertEquals("礼品订单 待付款 已付款 已发货", text(root, R.id.include_title_tv) + " " + text(root, R.id.order_filter_no_pay)
                + " " + text(root, R.id.order_filter_consume) + " " + text(root, R.id.order_filter_no_consume));
        root.findViewById(R.id.order_filter_consume).performClick();
        // Tab index 2 is the one that the consume filter selects.
        View paid = tab(a, 2), noData = paid.findViewById(R.id.include_ll_nodata);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        // Adding a row to the store after the empty load makes the tap's reload return one order,
        // giving header, row and footer as 3 items.
        StubServer.store.getJSONArray("orders").add(JSON.parseObject("{classId:6,state:3,orderno:'X1'}"));
        noData.performClick();
        waitFor(() -> list(paid).getCount() == 3);
        assertEquals(View.GONE, noData.getVisibility());
        ((MineOrderFragment) tabFragment(a, 2)).initData("{}");
        // Feeding an object with no rows straight to initData brings the no-data view back without
        // a server call.
        assertEquals(View.VISIBLE, noData.getVisibility());
    }
}
