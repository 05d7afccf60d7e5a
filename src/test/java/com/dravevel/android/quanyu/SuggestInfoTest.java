/*
 * Tests the complaint detail screen. It takes intents from a handled row (tab 4) and an unhandled
 * row (tab 1). The handled one shows the reply and both times, and the unhandled one hides the
 * reply section.
 */
package com.dravevel.android.quanyu;

import static com.dravevel.android.quanyu.PoliceListTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dravevel.android.quanyu.ui.SuggestInfoActivity;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class SuggestInfoTest extends AppTestBase {

    @Test
    public void replyShowsOnceHandled() {
        Activity a = mine("suggest");
        // Both intents are collected from the list first and launched afterwards.
        Intent handled = open(a, tab(a, 4, 1), 0);
        Intent open = open(a, tab(a, 1, 2), 0);
        Activity s = launch(SuggestInfoActivity.class, handled);
        waitFor(() -> "已处理".equals(text(s, R.id.tv_su_detail_status)));
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_su_reply).getVisibility());
        assertEquals("已责成施工单位调整作业时间。", text(s, R.id.tv_su_detail_reply));
        // The screen formats times in the default zone, so the expected texts are formatted with
        // the same pattern rather than written out.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals(f.format(1769900000000L), text(s, R.id.tv_su_detail_time));
        assertEquals(f.format(1770000000000L), text(s, R.id.tv_su_detail_reply_time));
        Activity u = launch(SuggestInfoActivity.class, open);
        waitFor(() -> "未处理".equals(text(u, R.id.tv_su_detail_status)));
        assertEquals("办证流程咨询", text(u, R.id.tv_su_detail_title));
        assertEquals(View.GONE, u.findViewById(R.id.ll_su_reply).getVisibility());
    }
}
