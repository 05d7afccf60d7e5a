package com.dravevel.android.quanyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * The start command of the README, not a test: starts the stub server, then the app from its
 * manifest's launcher activity under Robolectric, and prints the screens it reaches. It does the
 * host's part only: it launches what the app starts, tells the home web view that its page has
 * loaded, and taps the "mine" entry.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        StubServer.start(StubServer.PORT);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            TextView title = activity.findViewById(R.id.include_title_tv);
            System.out.println("screen: " + activity.getClass().getSimpleName() + (title == null ? "" : " " + title.getText()));
            WebView home = activity.findViewById(R.id.wv_home);
            if (home != null) {
                shadowOf(home).getWebViewClient().onPageFinished(home, shadowOf(home).getLastLoadedUrl());
                for (int i = 0; i < 250 && !shadowOf(home).getLastLoadedUrl().startsWith("javascript:"); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
                System.out.println("home page: " + shadowOf(home).getLastLoadedUrl());
                activity.findViewById(R.id.btn_tab_mine).performClick();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
        StubServer.stop();
    }
}
