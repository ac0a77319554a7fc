/*
 * Tests the order records panel reached from the recharge records entry on the mine screen,
 * against the test backend. openMine selects the mine tab and open also taps the entry. list finds
 * the order RecyclerView wherever it sits. rows gives its adapter count, or -1 when no list
 * exists, so awaits can tell a missing list from an empty one. The tests cover one row's fields,
 * the four status tabs, the details toggle, pull to refresh without the loading dialog, an account
 * with no orders and a load that fails for an expired session.
 */
package com.jalvevio.ch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jalvevio.ch.Host;
import com.jalvevio.ch.R;
import com.jalvevio.ch.view.main.MainActivity;
import com.joanzapata.iconify.Iconify;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The order records. */
@RunWith(RobolectricTestRunner.class)
public class OrderPanelTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    private void openMine(String mobile) {
        main = Host.openMain(mobile);
        main.<BottomNavigationView>findViewById(R.id.nav_view).setSelectedItemId(R.id.navigation_mine);
        Host.idle();
    }

    private void open(String mobile) {
        openMine(mobile);
        Host.tap("充值记录");
    }

    private static RecyclerView list() {
        return Host.find(RecyclerView.class, list -> list.getId() == R.id.order_list);
    }

    private static int rows() {
        // The adapter count includes rows not laid out on screen, unlike getChildCount.
        return list() == null ? -1 : list().getAdapter().getItemCount();
    }

    @Test
    public void theTabsFilterTheOrdersAndARowShowsOne() {
        open("13800000001");
        Host.await(() -> rows() == 6);
        View row = list().getChildAt(2);
        TextView status = row.findViewById(R.id.order_status);
        assertEquals("生效中", status.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.color_text_base_inverse), status.getCurrentTextColor());
        assertEquals(R.drawable.shape_order_status_valid, shadowOf(status.getBackground()).getCreatedFromResId());
        assertEquals("订单号：F202612010001", ((TextView) row.findViewById(R.id.order_no)).getText().toString());
        assertEquals("29.9", ((TextView) row.findViewById(R.id.order_amount)).getText().toString());
        assertEquals("2026-12-01 08:00:00", ((TextView) row.findViewById(R.id.order_time)).getText().toString());
        assertEquals("卡板号：17000000001", ((TextView) row.findViewById(R.id.serial_num)).getText().toString());
        assertEquals("有效期：2026-12-01 00:00 至 2026-12-31 23:59", ((TextView) row.findViewById(R.id.valid_time)).getText().toString());
        assertEquals("已使用：2.50GB/共10.00GB", ((TextView) row.findViewById(R.id.flow_usage)).getText().toString());

        TabLayout tabs = Host.find(TabLayout.class, t -> t.getTabCount() == 4);
        // Expected row counts per tab; the first tab shows all 6, and the loop checks the other
        // three.
        int[] expected = {6, 1, 2, 1};
        for (int tab = 1; tab < 4; tab++) {
            tabs.getTabAt(tab).select();
            // Copied into a local because the lambda can only capture an effectively final value,
            // and tab changes on each pass.
            int count = expected[tab];
            Host.await(() -> rows() == count);
        }
        tabs.getTabAt(0).select();
        Host.await(() -> rows() == 6);
        Host.rotate();
        Host.await(() -> rows() == 6);
    }

    @Test
    public void theToggleShowsAndHidesTheDetails() {
        open("13800000001");
        Host.await(() -> rows() == 6);
        View row = list().getChildAt(0);
        View details = row.findViewById(R.id.more_info);
        TextView icon = row.findViewById(R.id.toggle_more_icon);
        row.findViewById(R.id.toggle_more_button).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        // Iconify.compute renders the same icon markup into text, so the glyph is compared without
        // writing it out.
        assertEquals(Iconify.compute(main, "{fa-angle-down}", icon).toString(), icon.getText().toString());
        row.findViewById(R.id.toggle_more_button).performClick();
        assertEquals(View.GONE, details.getVisibility());
        assertEquals(Iconify.compute(main, "{fa-angle-right}", icon).toString(), icon.getText().toString());
    }

    @Test
    public void pullToRefreshReloadsWithoutTheLoadingDialog() {
        open("13800000001");
        // Also waits until the dialog the test treats as the loading dialog is gone, so the check
        // after the refresh starts from none.
        Host.await(() -> rows() == 6 && main.getSupportFragmentManager().findFragmentByTag("") == null);
        SwipeRefreshLayout swipe = Host.view(R.id.panel_swipe_refresh);
        swipe.setRefreshing(true);
        // setRefreshing mimics the gesture's state, and the private listener is fetched by
        // reflection and called as a swipe would; pending transactions are then run so a dialog
        // shown by the refresh would be found.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        main.getSupportFragmentManager().executePendingTransactions();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(""));
        Host.await(() -> !swipe.isRefreshing());
        assertEquals(6, rows());
    }

    @Test
    public void anAccountWithoutOrdersShowsTheEmptyView() {
        open("13800000002");
        Host.await(() -> Host.text("暂无订单") != null);
        // With no orders the list is absent altogether and the empty text replaces it.
        assertTrue(list() == null);
    }

    @Test
    public void aFailedLoadToasts() throws Exception {
        openMine("13800000001");
        // The session expires after the mine screen is open, so only the order load fails.
        Host.expireSession();
        Host.tap("充值记录");
        Host.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
