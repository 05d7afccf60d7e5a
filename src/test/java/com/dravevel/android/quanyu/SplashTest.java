/*
 * Tests the splash screen's exits to the main screen. The countdown starts it only after five
 * seconds. Tapping the banner's "more" opens a web detail, and any result from it leads on to the
 * main screen. Tapping the progress ring skips at once, and the countdown does not start the main
 * screen a second time.
 */
package com.dravevel.android.quanyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dravevel.android.quanyu.base.WebActivity2;
import com.dravevel.android.quanyu.ui.SplashActivity;
import com.dravevel.android.quanyu.ui.TabMainActivity;

import java.time.Duration;

import org.junit.Test;

import stub.StubServer;

public class SplashTest extends AppTestBase {

    @Test
    public void countdownOpensTheMainScreenAfterFiveSeconds() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // After 4.5 seconds nothing has started; one more second, 5.5 in all, passes the
        // five-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(TabMainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void bannerDetailReturnsToTheMainScreen() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // The click is retried on each poll because the banner URL arrives from the server, and
        // until then clicking starts nothing.
        waitFor(() -> {
            splash.findViewById(R.id.tv_more).performClick();
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent detail = nextStarted(splash);
        assertEquals(WebActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://localhost:18080/banner.html", detail.getStringExtra("htmlUrl"));
        // Even a cancelled result from the detail must move on to the main screen.
        shadowOf(splash).receiveResult(detail, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(TabMainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void skipOpensTheMainScreenAtOnce() {
        // With the server stopped no banner loads, so the skip works without banner data.
        StubServer.stop();
        SplashActivity splash = launch(SplashActivity.class, null);
        tap(splash.findViewById(R.id.roundProgressBar));
        assertNotNull(nextStarted(splash));
        // Six idle seconds pass the countdown, which must not start a second screen after the
        // skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(nextStarted(splash));
    }
}
