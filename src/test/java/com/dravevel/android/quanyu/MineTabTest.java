/*
 * Walks every entry of the mine screen twice, once signed out and once signed in. ENTRIES pairs
 * each clickable view with the screen it should start and the "type" extra that screen expects, or
 * null for none. Signed out, each click must start LoginActivity. After signing in through that
 * screen, each click must start its own screen with the right extra, and the order entry must
 * carry a signed web URL.
 */
package com.dravevel.android.quanyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dravevel.android.quanyu.base.WebActivity;
import com.dravevel.android.quanyu.common.Constant;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.ui.*;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.xutils.common.util.MD5;

public class MineTabTest extends AppTestBase {
    private static final Object[][] ENTRIES = {
        {R.id.ll_mine_item_hotel, MineOrderActivity.class, 1}, {R.id.ll_mine_item_ticket, MineOrderActivity.class, 2},
        {R.id.ll_mine_item_team, MineOrderActivity.class, 3}, {R.id.ll_mine_item_gift, MineOrderActivity.class, 6},
        {R.id.ll_mine_item_notice, MinePoliceActivity.class, "police"}, {R.id.ll_mine_item_suggest, MinePoliceActivity.class, "suggest"},
        {R.id.tv_mine_menu_share, ShareCollActivity.class, 1}, {R.id.tv_mine_menu_coll, ShareCollActivity.class, 2},
        {R.id.tv_mine_menu_comment, ShareCollActivity.class, 3}, {R.id.tv_mine_menu_robot, RobotActivity.class, null},
        {R.id.fl_mine_inform, InformationActivity.class, null}, {R.id.iv_mine_portrait, MineInformActivity.class, null},
        {R.id.ll_mine_item_order, WebActivity.class, null}};

    /**
     * tap waits out the xUtils click debounce, and the started intent is read from the front
     * activity, which is the mine screen here.
     */
    private static Intent click(android.app.Activity a, int id) {
        tap(a.findViewById(id));
        return nextStarted(front());
    }

    @Test
    public void signInGateThenEveryEntryOpensItsScreen() {
        TabMainActivity main = launch(TabMainActivity.class, null);
        tap(main.findViewById(R.id.btn_tab_mine));
        // Built from the exact intent the main screen started; the controller is kept so the test
        // can pause and resume the screen around sign-in.
        ActivityController<TabMineActivity> tab = Robolectric.buildActivity(TabMineActivity.class, nextStarted(main)).setup();
        TabMineActivity mine = tab.get();
        TextView name = mine.findViewById(R.id.iv_mine_name);
        assertEquals("点击登录", name.getText().toString());
        // Keeps the last login intent, so the sign-in screen is launched as a real entry would
        // launch it.
        Intent login = null;
        for (Object[] e : ENTRIES) {
            login = click(mine, (int) e[0]);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        }
        // Pausing and then resuming the mine screen runs its resume path, which is where the new
        // name is expected to appear.
        tab.pause();
        LoginActivity la = launch(LoginActivity.class, login);
        ((TextView) la.findViewById(R.id.et_login_name)).setText("小明");
        tap(la.findViewById(R.id.btn_login));
        assertTrue(la.isFinishing());
        tab.resume();
        assertEquals("小明", name.getText().toString());
        for (Object[] e : ENTRIES) {
            Intent i = click(mine, (int) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), i.getComponent().getClassName());
            // Missing extras count as a null type, which matches the entries that have none.
            assertEquals(e[2], i.getExtras() == null ? null : i.getExtras().get("type"));
            if (e[1] == WebActivity.class) {
                String id = SpFile.getString(Constant.WECHAT_OPENID), key = Constant.JKB_APPKEY;
                // Worked sign: with key K and openid O, the URL ends with
                // &appkey=K&username=O&sign= followed by the MD5 of "gds=KO".
                assertEquals(Constant.JKB_ORDER_URL + "&appkey=" + key + "&username=" + id
                        + "&sign=" + MD5.md5("gds=" + key + id), i.getStringExtra("htmlUrl"));
                assertEquals("我的订单", i.getStringExtra("sale"));
            }
        }
    }
}
