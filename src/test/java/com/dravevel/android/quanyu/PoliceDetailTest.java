/*
 * Covers the three report-detail screens. The accept screen is opened twice from the same
 * reported-tab intent: under another user the cancel button stays hidden, and under the owner it
 * is visible with fallback texts for missing fields. Cancelling closes the screen, and the list
 * drops a row after a pause and resume. The process and complete screens are launched directly by
 * id, and the test checks the times and fallback texts they show.
 */
package com.dravevel.android.quanyu;

import static com.dravevel.android.quanyu.PoliceListTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.ui.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class PoliceDetailTest extends AppTestBase {

    @Test
    public void ownReportIsCancelledAndLeavesTheReportedTab() {
        SpFile.putString("phone", "13800000000");
        // Clearing happentime on the fourth stored event drives the time field's no-data text
        // checked further down.
        StubServer.store.getJSONArray("events").getJSONObject(3).put("happentime", "");
        // Built with a controller rather than launch so the test can pause and resume the list
        // later and make it show the change.
        ActivityController<MinePoliceActivity> c = Robolectric.buildActivity(MinePoliceActivity.class,
                new Intent().putExtra("type", "police")).setup();
        Activity a = c.get();
        // Keeps the first reported row's intent so the detail screen can be launched again under a
        // different user.
        Intent i = open(a, tab(a, 1, 4), 0);
        signIn("o_other_1", "x");
        Activity d = launch(PoliceDetailAcceptActivity.class, i);
        // The id text filling in marks the detail as loaded; only then does the hidden cancel
        // button mean anything.
        waitFor(() -> "4".equals(text(d, R.id.tv_police_detail_id)));
        assertEquals(View.GONE, d.findViewById(R.id.btn_police_detail_cancel).getVisibility());
        signIn("o_user_1", "x");
        Activity own = launch(PoliceDetailAcceptActivity.class, i);
        View cancel = own.findViewById(R.id.btn_police_detail_cancel);
        waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        assertEquals("已上报", text(own, R.id.tv_police_detail_state));
        assertEquals("暂无数据", text(own, R.id.tv_police_detail_time));
        assertEquals("攀枝花大道40号附近", text(own, R.id.tv_police_detail_address));
        assertEquals("13800000000", text(own, R.id.tv_police_detail_phone));
        tap(cancel);
        waitFor(own::isFinishing);
        assertEquals("事件取消上报成功", ShadowToast.getTextOfLatestToast());
        // After the cancel, a pause and resume must leave the reported tab with one row fewer, 3
        // instead of 4.
        c.pause().resume();
        tab(a, 1, 3);
    }

    @Test
    public void processAndCompleteScreensShowTheirTimes() {
        Activity p = launch(PoliceDetailProcessActivity.class, new Intent().putExtra("id", "9").putExtra("address", "a"));
        waitFor(() -> "2026-02-10 15:30".equals(text(p, R.id.tv_police_detail_deal)));
        assertEquals("处理中", text(p, R.id.tv_police_detail_state));
        assertEquals("2026-02-10 10:00", text(p, R.id.tv_track_accept));
        // An empty address extra makes the complete screen show its no-data text in the address
        // field.
        Activity d = launch(PoliceDetailCompleteActivity.class, new Intent().putExtra("id", "10").putExtra("address", ""));
        waitFor(() -> "处理完成".equals(text(d, R.id.tv_police_detail_state)));
        assertEquals("污水外溢，请尽快处理。", text(d, R.id.tv_police_detail_descript));
        assertEquals("暂无数据", text(d, R.id.tv_police_detail_address));
        assertEquals("2026-02-12 17:00", text(d, R.id.tv_track_complete));
    }
}
