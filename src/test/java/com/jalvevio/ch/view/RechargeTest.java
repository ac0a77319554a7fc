/*
 * Robolectric tests of the recharge home screen in MainActivity, run against the backend that
 * Host.backend sets up before each test. The open helper logs in with a phone number, takes the
 * application-scoped RechargeViewModel and waits until its card index has loaded. Some tests read
 * the views that load produces. Others push changed CardIndexDomain values into the model's
 * LiveData and check how the card state, the real-name dialog and the tips react. Where a test
 * expires the session, it expects the login-expired toast instead of new data.
 */
package com.jalvevio.ch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.Host;
import com.jalvevio.ch.R;
import com.jalvevio.ch.model.recharge.CardIndexDomain;
import com.jalvevio.ch.model.recharge.FlowCardDomain;
import com.jalvevio.ch.model.recharge.OrderFlowDomain;
import com.jalvevio.ch.network.RequestCenter;
import com.jalvevio.ch.network.ResponseHandler;
import com.jalvevio.ch.view.main.MainActivity;
import com.jalvevio.ch.view.recharge.CardAuthFragment;
import com.jalvevio.ch.viewmodel.recharge.RechargeViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The recharge home; the card state and real-name dialog; the order tips. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private MainActivity main;
    private RechargeViewModel rechargeViewModel;

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    private void open(String mobile) {
        main = Host.openMain(mobile);
        // The tests below set values on this instance and expect the screen to redraw, so they
        // rely on the screen observing this same application-scoped model.
        rechargeViewModel = new ViewModelProvider(ChApplication.getApplication()).get(RechargeViewModel.class);
        // Later steps copy or re-send the loaded index, so they need a non-null value before any
        // test goes on.
        Host.await(() -> rechargeViewModel.getCardIndexData().getValue() != null);
    }

    /**
     * Resolves a colour resource to its ARGB int, because getCurrentTextColor and
     * getForegroundColor return colours, not resource ids.
     */
    private int colour(int id) {
        return ContextCompat.getColor(main, id);
    }

    @Test
    public void theSavedMainCardLoadsWithThePackagesPanel() {
        // The saved main-card ICCID picks which card loads, so the screen is expected to show the
        // virtual number 17000000002 rather than that of the account's other card.
        SPUtils.getInstance().put("SWITCH_TAB_MAIN_CARD", "89860000000000000002");
        open("13800000001");
        Host.await(() -> Host.text("17000000002") != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.flow_package_fragment).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.guide_bind_fragment).getVisibility());
    }

    @Test
    public void anAccountWithoutCardsShowsTheBindGuide() {
        open("13800000002");
        assertEquals(View.VISIBLE, main.findViewById(R.id.guide_bind_fragment).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.flow_package_fragment).getVisibility());

        // Tapping the guide's button is expected to move the nav host to the bind destination.
        Host.tap("立即绑卡");
        assertEquals(R.id.bind_fragment, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void pullToRefreshReloadsWithoutTheLoadingDialog() {
        open("13800000001");
        // A one-element array lets the anonymous handler store its result, since a captured local
        // must be effectively final.
        OrderFlowDomain[] order = new OrderFlowDomain[1];
        RequestCenter.applyOrderFlow("89860000000000000001", "PKG_BASIC_10G", "BALANCE", 1, new ResponseHandler<OrderFlowDomain>() {
            @Override
            public void handSuccess(OrderFlowDomain result) {
                order[0] = result;
            }
        });
        // Waiting for both the order result and the loading dialog tagged "TAG" to be gone means
        // the later null check concerns only the refresh.
        Host.await(() -> order[0] != null && main.getSupportFragmentManager().findFragmentByTag("TAG") == null);
        SwipeRefreshLayout swipe = Host.find(SwipeRefreshLayout.class, view -> true);
        swipe.setRefreshing(true);
        // setRefreshing(true) does not call the refresh listener, so the listener is read from the
        // private field and called the way a pull gesture would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // Commits any dialog transaction the refresh queued, so the null check would catch a
        // loading dialog that was added.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("TAG"));
        Host.await(() -> !swipe.isRefreshing());
        // After the earlier order, the reloaded panel is expected to show the new cycle usage.
        Host.await(() -> Host.text("本周期累计使用2.5GB/共20GB") != null);
    }

    @Test
    public void aFailedLoadToasts() throws Exception {
        Host.login("13800000001");
        // The session is expired before the activity starts, so its first card load fails and must
        // end in the expiry toast.
        Host.expireSession();
        Host.launch(MainActivity.class, new Intent());
        Host.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theStateFollowsTheCardsStatusAndFlags() {
        open("13800000001");
        // The cast gives access to setValue and depends on getCardIndexData returning a
        // MutableLiveData.
        MutableLiveData<CardIndexDomain> index = (MutableLiveData<CardIndexDomain>) rechargeViewModel.getCardIndexData();
        // Columns: cardStatus, recharged, activated, realNameAuth, disableRemark, then the
        // expected state label, its colour and the brief text. For example, row 8 is USING and
        // recharged but not activated, and it still expects the awaiting-activation label. Row 5
        // shows its disable remark as the brief, while row 6, with no remark, expects the
        // unknown-reason text.
        Object[][] cases = {
                {"DESTROY", true, true, false, null, "已销户", R.color.color_text_body, "此卡已销户停用"},
                {"READY", false, false, false, null, "待激活", R.color.color_state_initial, "订购套餐完成激活"},
                {"USING", true, true, false, null, "未实名", R.color.color_text_error_highlight, "开始实名≫"},
                {"USING", true, true, true, null, "使用中", R.color.color_primary, "如不能上网请联系客服"},
                {"SHUTDOWN", true, true, true, "欠费停机", "已停机", R.color.color_text_error_highlight, "欠费停机"},
                {"SHUTDOWN", true, true, true, null, "已停机", R.color.color_text_error_highlight, "停机原因：未知"},
                {"READY", true, true, true, null, "待激活", R.color.color_state_initial, "订购套餐完成激活"},
                {"USING", true, false, true, null, "待激活", R.color.color_state_initial, "订购套餐完成激活"},
        };
        for (Object[] c : cases) {
            // The JSON round trip makes a new copy of the current value. After the first case,
            // that is the previous case's copy, but every case sets all five fields it varies.
            CardIndexDomain value = JSON.parseObject(JSON.toJSONString(index.getValue()), CardIndexDomain.class);
            FlowCardDomain card = value.getFlowCardDomain();
            card.setCardStatus((String) c[0]);
            card.setRecharged((Boolean) c[1]);
            card.setActivated((Boolean) c[2]);
            card.setRealNameAuth((Boolean) c[3]);
            card.setDisableRemark((String) c[4]);
            index.setValue(value);
            // Lets the posted observer work run so the views reflect the value just set.
            Host.idle();
            TextView state = main.findViewById(R.id.card_state);
            assertEquals(c[5], state.getText().toString());
            assertEquals(colour((Integer) c[6]), state.getCurrentTextColor());
            assertEquals(c[7], main.<TextView>findViewById(R.id.state_brief).getText().toString());
        }
    }

    @Test
    public void copyCopiesTheVirtualNumber() {
        open("13800000001");
        // Expected to copy the loaded card's virtual number, not its ICCID.
        Host.tap("复制卡号");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("17000000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRechargedCardWithoutRealNameOpensTheAuthDialogOnce() throws Exception {
        // This account's card, 89860000000000000006, is recharged but not real-name authenticated,
        // so the auth dialog is expected on load.
        open("13800000003");
        MutableLiveData<CardIndexDomain> index = (MutableLiveData<CardIndexDomain>) rechargeViewModel.getCardIndexData();
        // Setting the same value again notifies observers a second time. The count of one checks
        // that the repeat does not stack a second dialog.
        index.setValue(index.getValue());
        Host.idle();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CardAuthFragment).count());
        TextView content = Host.view(R.id.auth_content);
        Spanned text = (Spanned) content.getText();
        String iccid = "89860000000000000006";
        int at = text.toString().indexOf(iccid);
        // Finds the colour spans over the ICCID's characters and checks that the last one returned
        // carries the error colour.
        ForegroundColorSpan[] spans = text.getSpans(at, at + iccid.length(), ForegroundColorSpan.class);
        assertEquals(colour(R.color.color_text_error), spans[spans.length - 1].getForegroundColor());
        Button confirm = Host.view(R.id.confirm_button);
        // Confirm starts disabled and is expected to become enabled only after the content is
        // tapped, which copies the ICCID.
        assertFalse(confirm.isEnabled());

        content.performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(iccid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(confirm.isEnabled());
        Host.tap("前往认证");
        // The first intent recorded by Host.otherApps must open the real-name page with the ICCID
        // as its query.
        assertEquals("https://h5.flowcard.example/auth/realname?iccid=" + iccid, Host.otherApps.get(0).getData().toString());

        // The refresh button is cancel_button. Its click must close the dialog and reload, and the
        // identity change of the LiveData value shows the reload arrived.
        CardIndexDomain before = index.getValue();
        Button refresh = Host.view(R.id.cancel_button);
        assertTrue(refresh.isEnabled());
        refresh.performClick();
        CardAuthFragment dialog = (CardAuthFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CardAuthFragment).findFirst().get();
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
        Host.await(() -> index.getValue() != before);
        assertNotSame(before, index.getValue());

        // The reloaded card is still unauthenticated, so the dialog is expected to appear again.
        Host.await(() -> Host.view(R.id.auth_content) != null);
        Host.view(R.id.auth_content).performClick();
        Host.tap("前往认证");
        // Expiring the session before the second refresh makes that reload fail and end in the
        // expiry toast.
        Host.expireSession();
        Host.view(R.id.cancel_button).performClick();
        Host.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theTipsShowTheirHighlightedParts() {
        open("13800000001");
        LinearLayout tips = main.findViewById(R.id.tip_container);
        // The fifth entry is empty: that tip must still carry a colour span, but one that covers
        // no characters.
        String[] highlighted = {"请确保您的账户内预留10元以上的余额", "超出套餐内流量将按2元/G扣费", "错充概不退款", "请提前5日订购次月套餐包，", ""};
        assertEquals(5, tips.getChildCount());
        for (int i = 0; i < 5; i++) {
            TextView tip = (TextView) tips.getChildAt(i);
            Spanned text = (Spanned) tip.getText();
            ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
            assertEquals(highlighted[i], text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            assertEquals(colour(R.color.color_text_error_highlight), span.getForegroundColor());
            // Each tip also needs a left compound drawable.
            assertTrue(tip.getCompoundDrawables()[0] != null);
        }
    }
}
