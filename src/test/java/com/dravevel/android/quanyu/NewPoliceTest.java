/*
 * Drives the new-report form end to end. Commits are refused with one toast per missing field, and
 * each refusal is answered by filling that field. Phone, date and address then come back from
 * picker screens through answer. A first commit against a stopped server must fail and keep the
 * form open, and a second one must store the event on the server. The event then has to show as
 * the single row of the reported tab and open its detail screen. The static helpers (open, answer,
 * text, click, sent, last, has) are shared with other tests through static imports.
 */
package com.dravevel.android.quanyu;

import static com.dravevel.android.quanyu.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.entity.Police;
import com.dravevel.android.quanyu.ui.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class NewPoliceTest extends AppTestBase {

    @Test
    public void reportShowsInReportedTab() {
        // The id signed in here is the chatId the stored event must carry at the end.
        signIn("o_9", "新");
        // The saved location name is what the address picker must show prefilled when it opens.
        SpFile.putString("lastLocName", "人民街");
        NewPoliceActivity p = open(mine("police"), btn_police_new, NewPoliceActivity.class);
        GridView gv = p.findViewById(gv_police_label);
        // The label grid fills asynchronously, so counting its cells before the adapter exists
        // would see zero.
        waitFor(() -> gv.getAdapter() != null);
        assertEquals(5, gv.getCount());
        // Validation runs in a fixed order (phone, description, label). Each refused commit is
        // followed by filling exactly the field its toast asked for.
        sent(p, btn_police_commit, "请输入联系电话");
        PolicePhoneActivity ph = open(p, ll_police_phone, PolicePhoneActivity.class);
        text(ph, tv_police_phone, "13912345678");
        // The picker's result must both update the form's phone text and be saved under the
        // "phone" key.
        answer(p, ph, btn_police_phone_commit);
        assertEquals("13912345678", text(p, tv_police_phone, null));
        assertEquals("13912345678", SpFile.getString("phone"));
        sent(p, btn_police_commit, "请输入事件简述");
        text(p, et_police_descript, "井盖");
        sent(p, btn_police_commit, "请选择标签");
        // Clicking cell 0 and then cell 2 must leave only cell 2 selected, so the grid keeps a
        // single choice; the loop checks all five cells.
        gv.performItemClick(gv.getChildAt(0), 0, 0);
        gv.performItemClick(gv.getChildAt(2), 2, 2);
        for (int i = 0; i < 5; i++)
            assertEquals(i == 2, gv.getChildAt(i).findViewById(rbtn_item_label).isSelected());
        // DatePicker months are zero-based, so month 0 is the first month. The form's date text
        // must begin with that day followed by a space.
        CaldroidActivity c = open(p, ll_police_date, CaldroidActivity.class);
        ((DatePicker) c.findViewById(dp_caldroid)).updateDate(2025, 0, 2);
        answer(p, c, btn_caldroid_ok);
        assertTrue(text(p, tv_police_date, null).startsWith("2025-01-02 "));
        Activity_InputLocation l = open(p, ll_police_addr, Activity_InputLocation.class);
        // text returns the old value and sets the new one, so this line checks the prefilled name
        // and also types a changed address.
        assertEquals("人民街", text(l, et_input_location, "人民街5"));
        answer(p, l, btn_input_location_ok);
        assertEquals("人民街5", text(p, tv_police_addr, null));
        // With the server down the commit fails: the network toast appears and the form stays open
        // with its fields kept for the retry.
        StubServer.stop();
        click(p, btn_police_commit);
        waitFor(() -> "网络有问题 请检查".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(p.isFinishing());
        // Restarted on the same port so the retry reaches the same store.
        StubServer.start(StubServer.PORT);
        click(p, btn_police_commit);
        waitFor(p::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject e = last("events");
        has(e, "type", "0", "chatId", "o_9", "title", "消防", "address", "人民街5");
        // Tab 1 must hold exactly one row; position 1 is that row because position 0 is the list
        // header.
        ListView lv = PoliceListTest.tab(mine("police"), 1, 1);
        assertEquals(e.getString("id"), ((Police) lv.getItemAtPosition(1)).getId());
        lv.performItemClick(null, 1, 0);
        // The row click starts the accept-detail screen, and its cancel button turns visible once
        // the detail has loaded for the signed-in owner.
        View b = launch(PoliceDetailAcceptActivity.class, nextStarted(front())).findViewById(btn_police_detail_cancel);
        waitFor(() -> b.getVisibility() == View.VISIBLE);
    }

    /**
     * Returns the final element of the named array in the server's store; an empty array makes the
     * index -1 and the call fails.
     */
    static JSONObject last(String rows) {
        JSONArray a = StubServer.store.getJSONArray(rows);
        return a.getJSONObject(a.size() - 1);
    }

    /**
     * Takes alternating key and expected-value arguments, so callers must pass an even count or
     * kv[i + 1] runs past the end.
     */
    static void has(JSONObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) assertEquals(kv[i + 1], o.getString(kv[i]));
    }

    /**
     * Clicks the view, checks which class the started intent targets, then launches that class
     * with the same intent so its extras carry over.
     */
    static <T extends Activity> T open(Activity a, int id, Class<T> cls) {
        click(a, id);
        Intent i = nextStarted(a);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return launch(cls, i);
    }

    /** Clicks ok and hands the picker's result back. */
    static void answer(Activity a, Activity picker, int ok) {
        // The picker must finish on ok before its result code and intent are read.
        click(picker, ok);
        assertTrue(picker.isFinishing());
        // Passes the picker's own starting intent so the shadow can match the result to the
        // request that opened it.
        shadowOf(a).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The view's text, then sets it to s unless null. */
    static String text(Activity a, int id, String s) {
        // Reads before writing, so one call can check the previous text and set a new one; a null
        // s only reads.
        TextView t = a.findViewById(id);
        String old = t.getText().toString();
        if (s != null) t.setText(s);
        return old;
    }

    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /**
     * Asserts a refused action: the latest toast must equal the given message and the screen must
     * still be open.
     */
    static void sent(Activity a, int id, String toast) {
        click(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
