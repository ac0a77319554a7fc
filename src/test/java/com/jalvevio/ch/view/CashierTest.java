/*
 * Exercises the cashier sheet opened from a package row on the recharge screen, and the payment
 * page it starts, against the test backend for one account. setUp waits until the package list has
 * four bound rows. order clicks the buy button of one row. orders reads the order list for one
 * fixed card straight from RequestCenter, so the tests see the status the backend recorded rather
 * than what the screen shows. The cases are a balance payment that closes the sheet and refreshes
 * the flow summary, and a large package where only WeChat is enabled and handing off to the WeChat
 * app leaves the order closed. Also covered are rotations before and during the payment page, a
 * missing WeChat app and an expired session.
 */
package com.jalvevio.ch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvevio.ch.Host;
import com.jalvevio.ch.R;
import com.jalvevio.ch.model.recharge.FlowOrderDomain;
import com.jalvevio.ch.network.RequestCenter;
import com.jalvevio.ch.network.ResponseHandler;
import com.jalvevio.ch.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cashier and the payment page. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        main = Host.openMain("13800000001");
        // Both conditions are needed because order indexes rows by position, which is only valid
        // once all four rows are bound.
        Host.await(() -> Host.view(R.id.package_list) != null && Host.<RecyclerView>view(R.id.package_list).getChildCount() == 4);
    }

    /** Opens the cashier for the package in that row: 0 is the yearly one at 199, 2 the basic one at 29.9. */
    private void order(int row) {
        Host.<RecyclerView>view(R.id.package_list).getChildAt(row).findViewById(R.id.order_package_button).performClick();
        Host.idle();
    }

    private List<FlowOrderDomain> orders() {
        // The one-element array is a holder the anonymous handler can write into, since an inner
        // class can only capture effectively final locals; the result is cast back unchecked.
        Object[] orders = new Object[1];
        RequestCenter.fetchOrderList("89860000000000000001", new ResponseHandler<List<FlowOrderDomain>>() {
            @Override
            public void handSuccess(List<FlowOrderDomain> result) {
                orders[0] = result;
            }
        });
        // Polls until handSuccess has stored a list; a request that never succeeds leaves the slot
        // null.
        Host.await(() -> orders[0] != null);
        return (List<FlowOrderDomain>) orders[0];
    }

    @Test
    public void aBalancePaymentAppliesChecksRefreshesAndCloses() {
        order(2);
        assertTrue(Host.<RadioButton>view(R.id.balance_pay).isChecked());
        // With a balance of 100.0 and a price of 29.90 the balance option is preselected; for the
        // 199 package below it is disabled.
        assertEquals("钱包支付（余额￥100.0）", Host.<TextView>view(R.id.balance_pay).getText().toString());
        assertEquals("29.90", Host.<TextView>view(R.id.pay_amount).getText().toString());
        Spanned desc = (Spanned) Host.<TextView>view(R.id.package_desc).getText();
        assertEquals("您购买的套餐为月卡畅享【本期基础包】，套餐包含10.00GB通用流量。套餐生效日期为【2026年12月01日】，未使用完的流量将在【2026年12月31日】过期失效。", desc.toString());
        // Three highlighted spans: the second covers the bracketed start date, the first uses the
        // error color.
        ForegroundColorSpan[] highlights = desc.getSpans(0, desc.length(), ForegroundColorSpan.class);
        assertEquals(3, highlights.length);
        assertEquals("【2026年12月01日】", desc.subSequence(desc.getSpanStart(highlights[1]), desc.getSpanEnd(highlights[1])).toString());
        assertEquals(ContextCompat.getColor(main, R.color.color_text_error), highlights[0].getForegroundColor());

        Host.tap("确认支付");
        // The sheet must close and the flow summary must refresh; FlowTest sees 2.5GB of 10GB for
        // this account, and after buying the 10GB package the total reads 20GB.
        Host.await(() -> Host.view(R.id.pay_amount) == null && Host.text("本周期累计使用2.5GB/共20GB") != null);
        assertEquals("ORDER_VALID", orders().get(0).getOrderStatus());
    }

    @Test
    public void aShortBalanceLeavesOnlyWeChatAndItsPageClosesUnpaid() {
        order(0);
        assertTrue(Host.<RadioButton>view(R.id.wx_pay).isChecked());
        assertFalse(Host.view(R.id.balance_pay).isEnabled());
        assertFalse(Host.view(R.id.ali_pay).isEnabled());

        Host.tap("确认支付");
        // Waits until an intent aimed at another app has been recorded and the payment page has
        // gone again.
        Host.await(() -> !Host.otherApps.isEmpty() && Host.view(R.id.web_pay) == null);

        assertTrue(Host.otherApps.get(0).getDataString().startsWith("weixin://wap/pay?prepayid="));
        // The cashier sheet stays open, and the backend marks the unpaid order closed.
        assertNotNull(Host.view(R.id.pay_amount));
        assertEquals("ORDER_CLOSED", orders().get(0).getOrderStatus());
    }

    @Test
    public void aRotationKeepsTheCashierAndClosesThePaymentPageThatLostItsHandler() throws Exception {
        order(0);
        Host.rotate();
        assertEquals("199.00", Host.<TextView>view(R.id.pay_amount).getText().toString());
        assertTrue(Host.<RadioButton>view(R.id.wx_pay).isChecked());

        Host.view(R.id.confirm_button).performClick();
        // Polls in real time for up to 15 seconds, sleeping 10 ms and draining the main looper
        // each round, so results arriving from other threads are delivered.
        long end = System.currentTimeMillis() + 15_000;
        while (Host.view(R.id.web_pay) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(Host.view(R.id.web_pay));
        // Rotating while the payment page shows drops that page but rebuilds the cashier sheet.
        Host.rotate();
        assertNull(Host.view(R.id.web_pay));
        assertNotNull(Host.view(R.id.pay_amount));
    }

    @Test
    public void withoutWeChatTheOrderIsClosed() {
        order(0);
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, so the WeChat handoff fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Host.tap("确认支付");
        Host.await(() -> Host.view(R.id.web_pay) == null && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("呼出微信支付终端失败", ShadowToast.getTextOfLatestToast());
        // Closing happens asynchronously, so each poll fetches the order list anew.
        Host.await(() -> "ORDER_CLOSED".equals(orders().get(0).getOrderStatus()));
    }

    @Test
    public void aFailedApplyToasts() throws Exception {
        order(2);
        // The session expires after the sheet is open, so only the apply request fails.
        Host.expireSession();
        Host.tap("确认支付");
        Host.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Host.view(R.id.pay_amount));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("TAG"));
    }
}
