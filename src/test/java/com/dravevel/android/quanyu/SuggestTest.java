/*
 * Tests the complaint form. FIELDS and GOOD pair each input with a valid value by index. One test
 * sends a valid complaint and checks the stored record and its row in the unhandled tab. The other
 * breaks one field at a time and checks that each break stops the send with its own toast.
 */
package com.dravevel.android.quanyu;

import static com.dravevel.android.quanyu.NewPoliceTest.*;
import static com.dravevel.android.quanyu.R.id.*;
import static org.junit.Assert.*;

import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.android.quanyu.entity.Police;
import com.dravevel.android.quanyu.ui.SuggestActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class SuggestTest extends AppTestBase {
    /**
     * Order matters: the cases below refer to fields by index into this array and GOOD.
     */
    static int[] FIELDS = {su_name, su_phone, su_title, su_email, su_email_code, su_addr, su_content};
    static String[] GOOD = {"李四", "13912345678", "灯", "li@a.cn", "617000", "东区", "黑"};

    @Test
    public void complaintShowsUnhandled() {
        SuggestActivity s = open(mine("suggest"), btn_police_new, SuggestActivity.class);
        assertEquals("投诉建议", text(s, include_title_tv, null));
        for (int i = 0; i < 7; i++) text(s, FIELDS[i], GOOD[i]);
        // The type boxes act as one choice: checking the second leaves only it checked, and the
        // loop checks all six.
        click(s, su_type_ts);
        click(s, su_type_jb);
        for (int id : new int[]{su_type_question, su_type_ask, su_type_ts, su_type_jb, su_type_suggest, su_type_sqmyfk})
            assertEquals(id == su_type_jb, ((CheckBox) s.findViewById(id)).isChecked());
        click(s, su_commit);
        waitFor(s::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject c = last("complaints");
        // The stored complaint has status "4" and the chosen box's type text, along with the typed
        // field values.
        has(c, "status", "4", "type", "举报", "name", "李四", "email", "li@a.cn", "postCode", "617000");
        // The new complaint must be the first row of tab 1, which now holds 3 rows.
        assertEquals(c.getString("id"), ((Police) PoliceListTest.tab(mine("suggest"), 1, 3).getItemAtPosition(1)).getId());
    }

    @Test
    public void eachCheckStopsSending() {
        SuggestActivity s = launch(SuggestActivity.class, null);
        for (int i = 0; i < 7; i++) text(s, FIELDS[i], GOOD[i]);
        // With every field filled but no type chosen, the type check refuses first.
        sent(s, su_commit, "请选择信件类型");
        click(s, su_type_ask);
        // Each case is a field index, a bad value and the expected toast; empty values test
        // required fields, and the last three test the phone, email and postcode formats.
        String[][] cases = {{"0", "", "请填写投诉人姓名"}, {"1", "", "请填写投诉人电话"}, {"2", "", "请填入发信标题"},
                {"5", "", "请填入联系地址"}, {"6", "", "请填入投诉内容"}, {"1", "12345678901", "请填入正确电话号码"},
                {"3", "li@a", "请填入正确邮件"}, {"4", "6170", "请填入正确邮政编码"}};
        for (String[] c : cases) {
            int f = Integer.parseInt(c[0]);
            text(s, FIELDS[f], c[1]);
            sent(s, su_commit, c[2]);
            // Restoring the good value keeps exactly one field wrong in each case.
            text(s, FIELDS[f], GOOD[f]);
        }
    }
}
