/*
 * Runs MainActivity for one account against the test backend, keeping its bottom navigation view
 * for the tests. One test checks that the bar shows on the tab screens and hides on the order
 * panel. Another follows messages sent and pushed over the SessionClient connection into local
 * storage, the service tab badge and a notification sound. It then finishes the activity to see
 * the connection drop, and opens another account to see it subscribe. The last test checks the
 * mine screen and its route to card binding.
 */
package com.jalvevio.ch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvevio.ch.Host;
import com.jalvevio.ch.R;
import com.jalvevio.ch.database.ServiceMessage;
import com.jalvevio.ch.network.SessionClient;
import com.jalvevio.ch.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The main screen, its navigation and pushed messages; the mine screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private BackendServer backend;
    private MainActivity main;
    private BottomNavigationView navigation;

    @Before
    public void setUp() throws Exception {
        backend = Host.backend();
        main = Host.openMain("13800000001");
        navigation = main.findViewById(R.id.nav_view);
    }

    @Test
    public void theBarShowsOnTheThreeTabsOnly() {
        navigation.setSelectedItemId(R.id.navigation_service);
        Host.idle();
        assertEquals(R.id.service_fragment, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
        navigation.setSelectedItemId(R.id.navigation_mine);
        Host.idle();
        assertEquals(View.VISIBLE, navigation.getVisibility());

        Host.tap("充值记录");
        assertEquals(R.id.order_panel_fragment, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals(View.GONE, navigation.getVisibility());
    }

    @Test
    public void pushedMessagesAreStoredCountedOnTheBadgeAndRingAndLeavingDisconnects() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on has its shadow collected, so sounds can be
        // counted and their state read.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Sending starts only after the backend reports user 1001 subscribed, so pushed replies
        // can reach the app.
        Host.await(() -> backend.subscribed(1001));

        // The send result is ignored; the badge below is what shows the question was stored.
        SessionClient.getInstance().sendMessage("/app/message/ask", "{\"messageId\":\"q1\",\"userId\":1001,\"msgType\":\"text\",\"msgContent\":\"在吗\"}",
                new SessionClient.SendHandler() {
                    @Override
                    public void handleNext() {
                    }

                    @Override
                    public void handleError(Throwable error) {
                    }
                });
        Host.await(() -> navigation.getBadge(R.id.navigation_service) != null);
        assertEquals(1, navigation.getBadge(R.id.navigation_service).getNumber());
        // The user's own question raises the badge to 1 but plays no sound.
        assertTrue(players.isEmpty());

        // The pushed answer makes the count 2, completes the stored question and plays one sound
        // that runs to its end.
        backend.pushAnswer(1001, "您好，请问有什么可以帮您？");
        Host.await(() -> navigation.getBadge(R.id.navigation_service).getNumber() == 2);
        assertEquals(2, ServiceMessage.unreadCount());
        assertEquals("COMPLETE", ServiceMessage.listMessage(1, 0).get(0).getMessageState());
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        Host.await(() -> players.get(0).getState() == ShadowMediaPlayer.State.END);

        // Opening the service tab clears the badge, and an answer arriving while it is open is
        // stored as read with no new badge.
        navigation.setSelectedItemId(R.id.navigation_service);
        Host.idle();
        assertNull(navigation.getBadge(R.id.navigation_service));
        backend.pushAnswer(1001, "还在吗？");
        Host.await(() -> ServiceMessage.listMessage(3, 0).stream().anyMatch(message -> "还在吗？".equals(message.getMessageContent())));
        assertEquals(0, ServiceMessage.unreadCount());
        assertNull(navigation.getBadge(R.id.navigation_service));

        // Finishing the activity must drop the connection, and a login for another account must
        // subscribe again as user 1003.
        main.finish();
        Host.idle();
        assertFalse(SessionClient.getInstance().isConnected());

        Host.openMain("13800000003");
        Host.await(() -> backend.subscribed(1003));
    }

    @Test
    public void mineShowsTheUserAndBalanceAndItsGridOpensBinding() {
        navigation.setSelectedItemId(R.id.navigation_mine);
        // The balance and the avatar load separately, so both are awaited.
        Host.await(() -> "￥100.0".contentEquals(Host.<TextView>view(R.id.user_balance).getText())
                && Host.<ImageView>view(R.id.user_header).getDrawable() != null);
        assertEquals("星辰用户", Host.<TextView>view(R.id.user_nickname).getText().toString());

        Host.tap("卡号绑定");
        assertEquals(R.id.bind_fragment, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertNotNull(Host.view(R.id.receiver_mobile));
    }
}
