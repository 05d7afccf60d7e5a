/*
 * Tests the tabbed lists of reports and complaints and provides their helpers. tab clicks a filter
 * button and polls until that tab's fragment has a list with the wanted row count. open clicks a
 * row and returns the intent it started. scrollToEnd imitates reaching the bottom, which loads the
 * next page or shows the end-of-data toast. The tests check paging, which detail screen each row
 * opens, the no-data view, and a failed refresh.
 */
package com.dravevel.android.quanyu;

import static android.os.Looper.getMainLooper;
import static java.time.Duration.ofSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.ui.*;
import com.dravevel.android.quanyu.ui.fragment.MinePoliceFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class PoliceListTest extends AppTestBase {

    /** Taps tab i and waits until its list holds n rows (besides the header and footer rows). */
    static ListView tab(Activity a, int i, int n) {
        ((ViewGroup) a.findViewById(R.id.rg_order_filter)).getChildAt(i).performClick();
        // A one-element array lets the lambda hand the list out, since a lambda cannot assign a
        // local variable.
        ListView[] lv = {null};
        waitFor(() -> {
            // Right after the click the fragment or its view may not exist yet, so each poll
            // checks for nulls before looking up the list.
            Fragment f = tabFragment(a, i);
            View v = f == null ? null : f.getView();
            lv[0] = v == null ? null : ((PullToRefreshListView) v.findViewById(R.id.refresh_list_police)).getRefreshableView();
            // getCount includes the header and footer rows, so a count of 12 means n = 10 data
            // rows.
            return lv[0] != null && lv[0].getCount() - 2 == n;
        });
        return lv[0];
    }

    /** Taps a row and answers the screen it started. */
    static Intent open(Activity a, ListView lv, int row) {
        // Position row + 1 skips the header row.
        lv.performItemClick(null, row + 1, 0);
        return nextStarted(a);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void scrollToEnd(ListView lv) {
        // With the header at 0 and the footer at count - 1, index count - 2 is the last data row,
        // for example 10 when the count is 12.
        lv.setSelection(lv.getCount() - 2);
        // Idling lets the selection settle; then an idle scroll state (0) is sent to the
        // pull-to-refresh view, the list's grandparent, so it runs its end-of-list check.
        shadowOf(getMainLooper()).idleFor(ofSeconds(1));
        ((PullToRefreshListView) lv.getParent().getParent()).onScrollStateChanged(lv, 0);
    }

    @Test
    public void eventTabsPageAndOpenTheirScreens() {
        SpFile.putString("phone", "13800000000");
        Activity a = mine("police");
        // The first page shows 10 rows, one scroll to the end brings it to 12, and a second scroll
        // finds nothing more and shows the end-of-data toast.
        ListView all = tab(a, 0, 10);
        scrollToEnd(all);
        waitFor(() -> all.getCount() - 2 == 12);
        scrollToEnd(all);
        assertEquals("数据加载完毕", ShadowToast.getTextOfLatestToast());
        // Which detail screen opens depends on the row: row 0 opens the complete screen with id
        // and address extras, row 3 the process screen, and row 11 the accept screen.
        Intent i = open(a, all, 0);
        assertEquals(PoliceDetailCompleteActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("12", i.getStringExtra("id"));
        assertEquals("东区机场路120号附近", i.getStringExtra("address"));
        assertEquals(PoliceDetailProcessActivity.class.getName(), open(a, all, 3).getComponent().getClassName());
        assertEquals(PoliceDetailAcceptActivity.class.getName(), open(a, all, 11).getComponent().getClassName());
        tab(a, 1, 4);
        tab(a, 3, 5);
        tab(a, 4, 3);
    }

    @Test
    public void unknownPhoneShowsNoData() {
        // With a phone the server has no events for, the list must switch to its no-data view.
        SpFile.putString("phone", "13700000000");
        Activity a = mine("police");
        waitFor(() -> a.findViewById(R.id.include_ll_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void answersWithoutRowsShowNoDataAndAFailedLoadSaysSo() {
        SpFile.putString("phone", "13800000000");
        Activity a = mine("police");
        tab(a, 0, 10);
        MinePoliceFragment f = tabFragment(a, 0);
        View noData = f.getView().findViewById(R.id.include_ll_nodata);
        // A total of 0 fed straight into the fragment's parser must show the no-data view without
        // a network call.
        f.initData("{\"total\":0}");
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        // The complaint parser must accept the same empty answer without throwing.
        f.initSuggestData("{\"total\":0}");
        StubServer.stop();
        // A refresh with the server stopped must show the network toast and must leave no dialog
        // showing.
        f.onPullDownToRefresh(null);
        waitFor(() -> "网络有问题 请检查".equals(ShadowToast.getTextOfLatestToast()));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void complaintRowsOfEveryTabOpenTheComplaint() {
        // With type "suggest" the same tabs list complaints, and rows from tab 4 and tab 0 both
        // open the complaint screen.
        Activity a = mine("suggest");
        tab(a, 1, 2);
        ListView done = tab(a, 4, 1);
        assertEquals(SuggestInfoActivity.class.getName(), open(a, done, 0).getComponent().getClassName());
        assertEquals(SuggestInfoActivity.class.getName(), open(a, tab(a, 0, 3), 2).getComponent().getClassName());
    }
}
