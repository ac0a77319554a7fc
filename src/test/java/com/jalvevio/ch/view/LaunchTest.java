/*
 * Covers LaunchActivity's privacy consent and splash against the test backend, with consent stored
 * in SPUtils under AGREE_PRIVACY_POLICY. Without the flag a consent dialog shows linked policy
 * texts. Agreeing stores true and opens LoginActivity; declining destroys the activity and stores
 * nothing, so the next launch asks again. With the flag set no consent views appear, and
 * LoginActivity follows once 2600 ms of looper time have passed.
 */
package com.jalvevio.ch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jalvevio.ch.Host;
import com.jalvevio.ch.R;
import com.jalvevio.ch.view.launch.LaunchActivity;
import com.jalvevio.ch.view.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Consent at first launch, the splash on later starts. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @Test
    public void firstStartAsksConsentAndAgreeingOpensLogin() {
        Host.launch(LaunchActivity.class, new Intent());
        assertEquals("感谢您下载星辰通信", Host.<TextView>view(R.id.policy_title).getText().toString());
        Spanned detail = (Spanned) Host.<TextView>view(R.id.policy_detail).getText();
        URLSpan[] links = detail.getSpans(0, detail.length(), URLSpan.class);
        // The first link covers the bracketed user agreement title in the detail text.
        assertEquals("《用户协议》", detail.subSequence(detail.getSpanStart(links[0]), detail.getSpanEnd(links[0])).toString());
        assertEquals("http://www.app-portal.example/PrivacyPolicy.html", links[1].getURL());

        Host.tap("同意并继续");

        assertTrue(SPUtils.getInstance().getBoolean("AGREE_PRIVACY_POLICY"));
        assertTrue(Host.top() instanceof LoginActivity);
    }

    @Test
    public void declineClosesAndTheNextStartAsksAgain() {
        LaunchActivity launch = Host.launch(LaunchActivity.class, new Intent());
        Host.tap("不同意");
        assertTrue(launch.isDestroyed());
        assertFalse(SPUtils.getInstance().contains("AGREE_PRIVACY_POLICY"));

        Host.launch(LaunchActivity.class, new Intent());
        assertNotNull(Host.view(R.id.policy_title));
    }

    @Test
    public void laterStartShowsTheSplashForTwoPointSixSecondsThenLogin() {
        SPUtils.getInstance().put("AGREE_PRIVACY_POLICY", true);
        long start = SystemClock.uptimeMillis();
        Host.launch(LaunchActivity.class, new Intent());
        assertNull(Host.view(R.id.policy_title));

        // idleFor advances the paused main looper by the time left until 2599 ms after start,
        // whatever the launch itself took: if launching used 40 ms the clock moves 2559 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2599 - SystemClock.uptimeMillis()));
        Host.idle();
        assertTrue(Host.top() instanceof LaunchActivity);
        // One more millisecond reaches 2600 ms, and only then is LoginActivity on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Host.idle();
        assertTrue(Host.top() instanceof LoginActivity);
    }
}
