package com.dravevel.android.quanyu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dravevel.android.quanyu.base.IApplication;
import com.dravevel.android.quanyu.common.Constant;
import com.dravevel.android.quanyu.common.SpFile;
import com.dravevel.android.quanyu.http.RequestHtmlData;
import com.dravevel.android.quanyu.ui.MinePoliceActivity;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/**
 * Runs the app under Robolectric against a fresh stub server for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() {
        StubServer.start(StubServer.PORT);
        RequestHtmlData.alertDialog = null;
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * Idles the main looper until the condition holds, as the app's HTTP callbacks arrive there.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /**
     * Signs in as the stand-in sign-in does.
     */
    protected static void signIn(String openid, String nickname) {
        SpFile.putString(Constant.WECHAT_OPENID, openid);
        SpFile.putString(Constant.WECHAT_USERINFO, "{\"nickname\":\"" + nickname + "\",\"headimgurl\":\"\"}");
    }

    protected static MinePoliceActivity mine(String type) {
        return launch(MinePoliceActivity.class, new Intent().putExtra("type", type));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /**
     * The activity that the given one started last, as Android would launch it.
     */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks as a user would: xUtils drops a click within 300 ms (real time) of the one before.
     */
    protected static void tap(View view) {
        LockSupport.parkNanos(310_000_000);
        view.performClick();
    }

    /** The fragment of the view pager's tab i; null until the pager has made it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T tabFragment(Activity a, int i) {
        return (T) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + i);
    }

    protected static Activity front() {
        return IApplication.mActivity;
    }
}
