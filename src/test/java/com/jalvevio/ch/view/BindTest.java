/*
 * Drives the card binding form against the test backend: setUp opens the main screen for one
 * account, waits for the bind prompt on the recharge screen and taps it, then keeps the two fields
 * the tests edit. One test checks what happens when focus leaves the mobile field. A ten-digit
 * number is refused, one number fills the serial directly, another opens a card picker. It also
 * checks that an edge touch reopens the picker and that a rotation drops it. The other test
 * accepts the agreement, then tries an empty, a mismatched and a matching pair, ending on the
 * recharge screen with the new card.
 */
package com.jalvevio.ch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.navigation.Navigation;

import com.jalvevio.ch.Host;
import com.jalvevio.ch.R;
import com.jalvevio.ch.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Card binding. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

    private MainActivity main;
    private EditText mobile;
    private EditText serialNum;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        main = Host.openMain("13800000002");
        Host.await(() -> Host.text("立即绑卡") != null);
        Host.tap("立即绑卡");
        // The fields are looked up only after the tap, because the bind form exists only once the
        // prompt has navigated to it.
        mobile = Host.view(R.id.receiver_mobile);
        serialNum = Host.view(R.id.serial_num);
    }

    /**
     * Focus goes into the mobile field first so that moving it to the serial field is a real focus
     * loss on the mobile field, which is what starts the lookup; idle then runs the posted work.
     */
    private void leaveMobile(String number) {
        mobile.requestFocus();
        mobile.setText(number);
        serialNum.requestFocus();
        Host.idle();
    }

    @Test
    public void leavingTheMobileFieldLooksUpItsCards() {
        // Ten digits, one short of the eleven used everywhere else, so the lookup is refused with
        // a toast.
        leaveMobile("1390000000");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        leaveMobile("13900000003");
        // For this number the serial field is filled with no picker step.
        Host.await(() -> "17000000003".contentEquals(serialNum.getText()));

        leaveMobile("13900000004");
        // Here a picker list appears; tapping an entry closes the list and copies that entry into
        // the serial field.
        Host.await(() -> Host.text("17000000005") != null);
        Host.tap("17000000005");
        Host.await(() -> Host.view(R.id.card_picker_list) == null);
        assertEquals("17000000005", serialNum.getText().toString());

        // An ACTION_UP at one pixel inside the right edge, y 1, hits the field's end; the picker
        // reopening is shown by another card of the same lookup becoming visible.
        serialNum.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, serialNum.getWidth() - 1, 1, 0));
        Host.idle();
        assertNotNull(Host.text("17000000004"));

        Host.rotate();
        assertNull(Host.view(R.id.card_picker_list));
        assertNotNull(Host.view(R.id.receiver_mobile));
    }

    @Test
    public void theAgreementEnablesBindingAndABoundCardShowsOnRecharge() {
        CheckBox agreement = Host.view(R.id.user_agreement);
        assertFalse(Host.view(R.id.bind_button).isEnabled());
        Spanned text = (Spanned) agreement.getText();
        // Calling onClick on the first clickable span of the checkbox label opens the agreement
        // panel without locating the span on screen.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        Host.idle();
        assertNotNull(Host.view(R.id.agreement_container));
        Host.tap("同意");
        Host.await(() -> Host.view(R.id.agreement_container) == null);
        assertTrue(agreement.isChecked());

        // With no serial entered, binding is refused before the pair is checked.
        Host.tap("绑定");
        assertEquals("请输入或选择卡号", ShadowToast.getTextOfLatestToast());

        mobile.setText("13900000004");
        serialNum.setText("17000000003");
        Host.tap("绑定");
        Host.await(() -> "收货手机号与卡号不匹配".equals(ShadowToast.getTextOfLatestToast()));

        // Only the mobile changes; the serial from the previous try stays.
        mobile.setText("13900000003");
        Host.tap("绑定");
        Host.await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // After success the app is back on the recharge screen, where the new card replaces the
        // bind prompt.
        assertEquals(R.id.recharge_fragment, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
        Host.await(() -> Host.text("17000000003") != null);
        assertNull(Host.text("立即绑卡"));
    }
}
