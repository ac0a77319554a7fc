/*
 * Checks the recharge screen's flow card, card switch sheet and package list for one account
 * against the test backend. setUp waits for the account's serial to appear. text reads a TextView
 * by id, and tabs picks a TabLayout by its first label, as the screen holds two of them. Day
 * counts are computed from today's date, so the expected tooltips match on any run day. The
 * remaining tests cover switching cards, a failed switch, package filtering and order, observer
 * counts after leaving the tab, rotation with the sheet open, and which package buttons open the
 * cashier.
 */
package com.jalvevio.ch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.Host;
import com.jalvevio.ch.R;
import com.jalvevio.ch.model.recharge.CardIndexDomain;
import com.jalvevio.ch.view.main.MainActivity;
import com.jalvevio.ch.view.recharge.CardSwitchFragment;
import com.jalvevio.ch.viewmodel.recharge.RechargeViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** Flow left and the card switch; the packages. */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        main = Host.openMain("13800000001");
        Host.await(() -> Host.text("17000000001") != null);
    }

    private static String text(int id) {
        return Host.<TextView>view(id).getText().toString();
    }

    private static TabLayout tabs(String firstLabel) {
        return Host.find(TabLayout.class, tabs -> firstLabel.equals(tabs.getTabAt(0).getText()));
    }

    @Test
    public void theTabsShowThisAndTheNextPeriod() {
        // Counted from the run date: on 2026-12-01 this would be 30.
        long daysLeft = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2026, 12, 31));
        assertEquals("本周期累计使用2.5GB/共10GB", text(R.id.flow_used_brief));
        // 2.5GB used of 10GB leaves 7.50GB, which is the 75% shown below.
        assertEquals("7.50", text(R.id.flow_left_size));
        assertEquals("GB", text(R.id.flow_left_flag));
        assertEquals("75% 剩余", text(R.id.flow_bill));
        assertEquals("有效期12/01~12/31，剩余流量将在" + daysLeft + "天后失效", text(R.id.tooltip_text));

        tabs("本期流量").getTabAt(1).select();
        Host.await(() -> Host.text("下周期预约订购流量") != null);
        // The next period starts on 2027-01-01, for example 31 days after 2026-12-01.
        long daysToStart = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2027, 1, 1));
        assertEquals("10.00", text(R.id.flow_left_size));
        assertEquals("共1期 待生效", text(R.id.flow_bill));
        assertEquals("有效期01/01~01/31，预购流量将在" + daysToStart + "天后生效", text(R.id.tooltip_text));
    }

    @Test
    public void switchingCardsReloadsTheIndexAndKeepsTheMainCard() {
        Host.tap("切换卡号");
        RecyclerView list = Host.view(R.id.card_tab_list);
        Host.await(() -> list.getChildCount() == 2);
        Host.tap("包年卡");
        Host.await(() -> Host.text("17000000002") != null);
        // The chosen card is kept both in SPUtils under SWITCH_TAB_MAIN_CARD and in the
        // RechargeViewModel held by the application's ViewModelStore.
        assertEquals("89860000000000000002", SPUtils.getInstance().getString("SWITCH_TAB_MAIN_CARD"));
        assertEquals("89860000000000000002", new ViewModelProvider(ChApplication.getApplication()).get(RechargeViewModel.class).getMainCardData().getValue());
        // CardSwitchFragment.getInstance() returns one sheet instance; once it is no longer added,
        // the sheet has closed.
        Host.await(() -> !CardSwitchFragment.getInstance().isAdded());
        assertEquals("每个账单周期内仅可订购一次基础包，请谨慎选择", text(R.id.tooltip_text));

        Host.tap("切换卡号");
        Host.await(() -> Host.view(R.id.card_tab_list) != null && Host.<RecyclerView>view(R.id.card_tab_list).getChildCount() == 2);
        // Reopening the sheet highlights the current main card in the primary color.
        TextView mainCard = Host.text("卡板编号：17000000002");
        assertEquals(ContextCompat.getColor(main, R.color.color_primary), mainCard.getCurrentTextColor());
        Host.tap("取消");
        Host.await(() -> !CardSwitchFragment.getInstance().isAdded());
    }

    @Test
    public void aFailedSwitchToastsAndStaysOpen() throws Exception {
        Host.tap("切换卡号");
        Host.await(() -> Host.text("包年卡") != null);
        // The session expires after the card list has loaded, so only the switch request fails and
        // the sheet must stay open.
        Host.expireSession();
        Host.tap("包年卡");
        Host.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CardSwitchFragment.getInstance().isAdded());
        Host.tap("取消");
        Host.await(() -> !CardSwitchFragment.getInstance().isAdded());
    }

    private List<String> packageNames() {
        // Only bound child views are read, so the count covers rows the RecyclerView has laid out.
        RecyclerView list = Host.view(R.id.package_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.package_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void thePackagesAreFilteredByTabAndSorted() {
        Host.await(() -> packageNames().size() == 4);
        // The order asserted here is the order the screen must keep: yearly, trial, basic, add-on.
        assertEquals(List.of("包年100G", "体验包1G", "基础包10G", "叠加包5G"), packageNames());
        View year = Host.<RecyclerView>view(R.id.package_list).getChildAt(0);
        TextView type = year.findViewById(R.id.package_type);
        assertEquals("本期基础包", type.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.package_basic_color_text), type.getCurrentTextColor());
        // shadowOf on the background drawable reports the resource it was created from, which
        // identifies the yearly badge shape.
        assertEquals(R.drawable.shape_card_type_year, shadowOf(((TextView) year.findViewById(R.id.card_type)).getBackground()).getCreatedFromResId());
        assertEquals("包年卡", ((TextView) year.findViewById(R.id.card_type)).getText().toString());
        assertEquals("更换卡槽/设备会停机，一般1小时内恢复正常使用", text(R.id.warn_brief));

        // The next-period tab leaves one package, with no card type text, no badge background and
        // no guide price.
        tabs("本期套餐").getTabAt(1).select();
        Host.await(() -> packageNames().size() == 1);
        assertEquals(List.of("下期基础包10G"), packageNames());
        View next = Host.<RecyclerView>view(R.id.package_list).getChildAt(0);
        assertEquals("", ((TextView) next.findViewById(R.id.card_type)).getText().toString());
        assertNull(next.findViewById(R.id.card_type).getBackground());
        assertEquals("", ((TextView) next.findViewById(R.id.guid_price)).getText().toString());
    }

    @Test
    public void leavingTheTabLeavesNoObserversBehindAndARotationRestoresTheTabsAndSheet() {
        LiveData<CardIndexDomain> index = new ViewModelProvider(ChApplication.getApplication()).get(RechargeViewModel.class).getCardIndexData();
        // mObservers is the private observer map of LiveData, read by reflection so the count can
        // be compared after two rounds of leaving the tab and opening and cancelling the sheet.
        int observers = ((SafeIterableMap<?, ?>) ReflectionHelpers.getField(index, "mObservers")).size();
        BottomNavigationView navigation = main.findViewById(R.id.nav_view);
        for (int i = 0; i < 2; i++) {
            navigation.setSelectedItemId(R.id.navigation_mine);
            Host.await(() -> Host.view(R.id.user_balance) != null);
            navigation.setSelectedItemId(R.id.navigation_recharge);
            Host.await(() -> Host.text("17000000001") != null);
            Host.tap("切换卡号");
            Host.await(() -> Host.view(R.id.card_tab_list) != null);
            Host.tap("取消");
            Host.await(() -> !CardSwitchFragment.getInstance().isAdded());
        }
        // An equal count means each return to the recharge tab removed the observers its earlier
        // visit added.
        assertEquals(observers, ((SafeIterableMap<?, ?>) ReflectionHelpers.getField(index, "mObservers")).size());

        Host.tap("切换卡号");
        Host.await(() -> Host.view(R.id.card_tab_list) != null);
        // Rotating with the sheet open must restore the card text, the sheet with its two rows and
        // the flow percentage.
        Host.rotate();
        Host.await(() -> Host.text("17000000001") != null && Host.view(R.id.card_tab_list) != null
                && Host.<RecyclerView>view(R.id.card_tab_list).getChildCount() == 2);
        assertEquals("75% 剩余", text(R.id.flow_bill));
    }

    @Test
    public void packagesOpenTheCashierUnlessUnavailableAndTheBarOpensTheOrders() {
        Host.await(() -> packageNames().size() == 4);
        View trial = Host.<RecyclerView>view(R.id.package_list).getChildAt(1);
        assertEquals("仅限首次充值的卡订购", ((TextView) trial.findViewById(R.id.package_brief)).getText().toString());
        // The trial package is flagged for first recharges only and its buy button is disabled.
        assertFalse(trial.findViewById(R.id.order_package_button).isEnabled());

        Host.<RecyclerView>view(R.id.package_list).getChildAt(2).findViewById(R.id.order_package_button).performClick();
        Host.idle();
        assertNotNull(Host.view(R.id.pay_amount));
        Host.tap("取消");
        Host.await(() -> Host.view(R.id.pay_amount) == null);

        // The pending-order bar opens the order panel with an empty serialNum argument.
        Host.tap("您有正在处理的订单，点击查看 ≫");
        NavController navController = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertEquals(R.id.order_panel_fragment, navController.getCurrentDestination().getId());
        assertEquals("", navController.getBackStackEntry(R.id.order_panel_fragment).getArguments().getString("serialNum"));
    }
}
