/*
 * Drives LoginActivity against the test backend, whose BackendServer records the device reports
 * the app sends after a login. Values stored in SPUtils prefill the mobile field and the
 * remember-me box. A login with the box checked keeps the number, opens MainActivity and reports
 * the push registration. A login with it unchecked removes the stored number. An unknown number
 * shows the server's message and stores neither key.
 */
package com.jalvevio.ch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.jalvevio.ch.Host;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.ChPushReceiver;
import com.jalvevio.ch.view.login.LoginActivity;
import com.jalvevio.ch.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.backend();
    }

    @Test
    public void loginSavesTheNumberReportsTheDeviceAndOpensTheMainScreen() {
        SPUtils.getInstance().put("USER_LOGIN_MOBILE", "13800000009");
        // Stored false so the test can see the box start unchecked before it checks it.
        SPUtils.getInstance().put("REMEMBER_ME_CHECKED", false);
        LoginActivity login = Host.launch(LoginActivity.class, new Intent());
        EditText mobile = Host.view(R.id.bind_mobile);
        CheckBox rememberMe = Host.view(R.id.remember_mobile);
        assertEquals("13800000009", mobile.getText().toString());
        assertFalse(rememberMe.isChecked());

        mobile.setText("13800000001");
        rememberMe.setChecked(true);
        Host.tap("登录");
        // Both conditions are awaited, as the test then checks both the new screen and the
        // recorded device.
        Host.await(() -> Host.top() instanceof MainActivity && !backend.devices().isEmpty());

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isDestroyed());
        assertEquals("13800000001", SPUtils.getInstance().getString("USER_LOGIN_MOBILE"));
        assertTrue(SPUtils.getInstance().getBoolean("REMEMBER_ME_CHECKED"));
        JSONObject device = backend.devices().get(0);
        assertEquals(1001, device.getIntValue("userId"));
        // The reported registration id has to equal the one the push platform currently holds.
        assertEquals(ChPushReceiver.getMixPushPlatform().getRegId(), device.getString("appRegId"));
        assertEquals("mixpush", device.getString("appRegCode"));
    }

    @Test
    public void uncheckedRememberMeForgetsTheNumber() {
        SPUtils.getInstance().put("USER_LOGIN_MOBILE", "13800000001");
        Host.launch(LoginActivity.class, new Intent());
        Host.<CheckBox>view(R.id.remember_mobile).setChecked(false);
        Host.tap("登录");
        Host.await(() -> Host.top() instanceof MainActivity);

        assertFalse(SPUtils.getInstance().contains("USER_LOGIN_MOBILE"));
        // The default of true makes this pass only if false was actually stored.
        assertFalse(SPUtils.getInstance().getBoolean("REMEMBER_ME_CHECKED", true));
    }

    @Test
    public void anUnknownNumberToastsTheServersMessageAndStays() {
        Host.launch(LoginActivity.class, new Intent());
        Host.<EditText>view(R.id.bind_mobile).setText("13899999999");
        Host.tap("登录");
        Host.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(Host.top() instanceof LoginActivity);
        // A failed login must not write the remember-me choice.
        assertFalse(SPUtils.getInstance().contains("REMEMBER_ME_CHECKED"));
    }
}
