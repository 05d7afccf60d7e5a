/*
 * Checks the password-change screen: its title text, and three rows that each carry a label and an
 * input placed directly inside the row.
 */
package com.dravevel.android.quanyu;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dravevel.android.quanyu.ui.ModifyPwdActivity;

import org.junit.Test;

public class ModifyPwdTest extends AppTestBase {

    @Test
    public void formShowsTitleAndThreeLabelledRows() {
        ModifyPwdActivity a = launch(ModifyPwdActivity.class, null);
        assertEquals("修改密码", ((TextView) a.findViewById(R.id.include_title_tv)).getText().toString());
        // The rows and labels arrays are matched by index, so they must stay in the same order.
        int[] rows = {R.id.ll_old_pwd, R.id.ll_new_pwd, R.id.ll_second_pwd};
        String[] labels = {"原密码", "新密码", "确认新密码"};
        for (int i = 0; i < 3; i++) {
            View row = a.findViewById(rows[i]);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.tv_modify_pwd)).getText().toString());
            // Compares the input's parent with the row itself, so an input wrapped one level
            // deeper inside the row would fail.
            assertEquals(row, row.findViewById(R.id.et_modify_pwd).getParent());
        }
    }
}
