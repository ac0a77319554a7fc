/*
 * Drives the sign-in bridge through the Flutter engine's Dart executor as Dart would, while Host
 * plays Android: it creates the activities the bridge starts and takes the taps. Each test starts
 * from a fresh back end and a newly launched MainActivity. DartExample.invoke returns an array
 * that is filled only when the answer arrives, so a test keeps the array and reads slot 0 after
 * the taps that let the app reply. openLoginPage fixes the call order init, check, require that
 * the login page needs.
 */
package com.jalvevio.ch;

import static com.jalvevio.ch.DartExample.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.nis.quicklogin.ui.ProtocolDetailActivity;
import com.netease.nis.quicklogin.ui.QuickLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;

/** The Flutter sign-in bridge, driven as Dart drives it. */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {

    /**
     * Executor of the engine inside the MainActivity launched in setUp; each test gets a new one.
     */
    private DartExecutor dart;

    @Before
    public void setUp() throws Exception {
        // Clears the activities, the started intents and the preferences kept by an earlier test,
        // and resets the back end to its seed data.
        Host.backend();
        // Set before the launch, so the first check already sees an operator that is answered with
        // a token.
        simOperator("46001");
        dart = Host.launch(MainActivity.class, new Intent()).getFlutterEngine().getDartExecutor();
    }

    private static void simOperator(String operator) {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    /**
     * Returns the answer array of requireQuickAuth, still empty while the login page waits for the
     * user.
     */
    private Object[] openLoginPage() {
        invoke(dart, "initQuickAuth", Map.of("businessId", "b1"));
        invoke(dart, "checkQuickAuthEnable", null);
        Object[] answer = invoke(dart, "requireQuickAuth", null);
        // Lets Host create the QuickLoginActivity that requireQuickAuth started, so the next line
        // can find it on top.
        Host.idle();
        assertTrue(Host.top() instanceof QuickLoginActivity);
        return answer;
    }

    @Test
    public void initBuildsTheUiConfigThatTheLoginPageShows() {
        openLoginPage();
        assertNotNull(Host.text("本机号码一键登录"));
        assertNotNull(Host.text("其他账号登录"));
        assertNotNull(Host.text("登录即同意《示例应用用户协议》"));
        // The privacy box starts unchecked, which is why a later one-tap tap without checking it
        // brings up the privacy dialog.
        assertFalse(Host.find(CheckBox.class, box -> true).isChecked());
    }

    @Test
    public void checkAnswersATokenForOperatorsOneToThreeOnly() {
        // Slot 1 being true shows that init answered at all, whatever its value.
        assertEquals(true, invoke(dart, "initQuickAuth", Map.of("businessId", "b1"))[1]);
        Map<?, ?> answer = (Map<?, ?>) invoke(dart, "checkQuickAuthEnable", null)[0];
        assertEquals(true, answer.get("success"));
        assertNotNull(answer.get("token"));

        // After a successful init, switching the SIM operator makes the same check answer a map
        // holding only success false, with no token key.
        simOperator("46099");
        assertEquals(Map.of("success", false), invoke(dart, "checkQuickAuthEnable", null)[0]);

        simOperator("46011");
        // An init without businessId, followed by a check, also answers only success false.
        invoke(dart, "initQuickAuth", Map.of());
        assertEquals(Map.of("success", false), invoke(dart, "checkQuickAuthEnable", null)[0]);
    }

    @Test
    public void requireAnswersTheAccessTokenOrFalse() {
        Object[] answer = openLoginPage();
        // Checking the box first lets the one-tap tap log in at once, with no privacy dialog in
        // between.
        Host.find(CheckBox.class, box -> true).setChecked(true);
        Host.tap("本机号码一键登录");
        assertEquals(true, ((Map<?, ?>) answer[0]).get("success"));
        assertNotNull(((Map<?, ?>) answer[0]).get("accessToken"));
        assertTrue(Host.top() instanceof MainActivity);

        answer = openLoginPage();
        // Leaving the login page with back settles the pending require as false and returns to
        // MainActivity.
        Host.top().onBackPressed();
        Host.idle();
        assertEquals(Map.of("success", false), answer[0]);
        assertTrue(Host.top() instanceof MainActivity);

        // Without a businessId, require answers false and shows a toast at once.
        invoke(dart, "initQuickAuth", Map.of());
        answer = invoke(dart, "requireQuickAuth", null);
        assertEquals(Map.of("success", false), answer[0]);
        assertEquals("prefetch the mobile number first", ShadowToast.getTextOfLatestToast());
        // Even after a new init with a businessId, a require that has no check before it still
        // answers false.
        invoke(dart, "initQuickAuth", Map.of("businessId", "b1"));
        assertEquals(Map.of("success", false), invoke(dart, "requireQuickAuth", null)[0]);

        assertEquals("notImplemented", invoke(dart, "unknownMethod", null)[0]);
    }

    @Test
    public void otherAccountIsSentToDartAndARefusedPrivacyBoxAsksFirst() {
        // Listening before the page opens makes sure the event sent on the other-account tap is
        // captured.
        List<Object> events = DartExample.listen(dart);
        openLoginPage();
        Host.tap("其他账号登录");
        assertEquals(List.of(Map.of("action", "accountLogin")), events);
        assertTrue(Host.top() instanceof MainActivity);

        Object[] answer = openLoginPage();
        // The box is left unchecked, so this tap opens the privacy dialog instead of logging in.
        Host.tap("本机号码一键登录");
        TextView policy = Host.view(R.id.user_agreement);
        Spanned text = (Spanned) policy.getText();
        assertEquals("未注册的手机号验证后将自动创建示例应用账号，登录即代表您已同意《示例应用隐私政策》", text.toString());
        // Clicking the first link span in the dialog text opens the protocol detail page, which
        // shows the policy title and its address.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(policy);
        Host.idle();
        assertTrue(Host.top() instanceof ProtocolDetailActivity);
        assertNotNull(Host.text("示例应用隐私政策"));
        assertNotNull(Host.text("https://www.app.example/UserAgreement.html"));
        // Finishing the detail page and idling destroys it, so the dialog is on top again.
        Host.top().finish();
        Host.idle();

        // Cancel closes the dialog without settling the pending require; the answer stays null
        // until a later tap and agree log in.
        Host.tap("取消");
        assertNull(Host.view(R.id.user_agreement));
        assertNull(answer[0]);
        Host.tap("本机号码一键登录");
        Host.tap("同意并登录");
        assertEquals(true, ((Map<?, ?>) answer[0]).get("success"));
    }
}
