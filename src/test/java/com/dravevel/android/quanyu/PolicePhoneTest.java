/*
 * Tests the phone picker: it starts with the passed number, refuses an empty or short entry with a
 * toast, and trims the accepted entry before handing it back with result code 1002.
 */
package com.dravevel.android.quanyu;

import static com.dravevel.android.quanyu.NewPoliceTest.*;
import static com.dravevel.android.quanyu.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravevel.android.quanyu.ui.PolicePhoneActivity;

import org.junit.Test;

public class PolicePhoneTest extends AppTestBase {

    @Test
    public void handsBackElevenCharacters() {
        PolicePhoneActivity a = launch(PolicePhoneActivity.class, new Intent().putExtra("phone", "13800000000"));
        assertEquals("13800000000", text(a, tv_police_phone, null));
        // The delete icon empties the field, so the next commit is refused with the enter-phone
        // toast.
        click(a, iv_police_phone_delete);
        sent(a, btn_police_phone_commit, "请输入手机号码");
        // Ten digits is one short, which brings the eleven-digit toast.
        text(a, tv_police_phone, "1391234567");
        sent(a, btn_police_phone_commit, "请输11位的手机号");
        // Surrounding spaces must be trimmed before the length check and before the value is
        // returned.
        text(a, tv_police_phone, " 13912345678 ");
        click(a, btn_police_phone_commit);
        assertTrue(a.isFinishing());
        assertEquals(1002, shadowOf(a).getResultCode());
        assertEquals("13912345678", shadowOf(a).getResultIntent().getStringExtra("phone"));
    }
}
