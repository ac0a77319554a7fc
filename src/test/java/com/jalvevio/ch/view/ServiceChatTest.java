/*
 * Robolectric tests of the customer-service chat tab in MainActivity. setUp opens main for one
 * account and waits until the backend reports that user 1001 is subscribed, which the sending and
 * pushed-answer tests rely on. openChat switches the bottom navigation to the service tab and
 * keeps the message list and the EditText inside message_input. Other tests seed stored messages
 * with store, pick a photo through the pick helper and the gallery result, or call
 * ServiceViewModel directly. Their results are checked in the database, the list adapter, toasts
 * and the objects the backend holds.
 */
package com.jalvevio.ch.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvevio.ch.Host;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.Configurator;
import com.jalvevio.ch.database.ServiceMessage;
import com.jalvevio.ch.network.OssService;
import com.jalvevio.ch.network.SessionClient;
import com.jalvevio.ch.view.main.MainActivity;
import com.jalvevio.ch.viewmodel.service.ServiceViewModel;
import com.stfalcon.chatkit.messages.MessagesList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The service chat. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest {

    private BackendServer backend;
    private MainActivity main;
    private MessagesList list;
    private EditText input;

    @Before
    public void setUp() throws Exception {
        backend = Host.backend();
        main = Host.openMain("13800000001");
        Host.await(() -> backend.subscribed(1001));
    }

    private void openChat() {
        main.<BottomNavigationView>findViewById(R.id.nav_view).setSelectedItemId(R.id.navigation_service);
        Host.idle();
        list = Host.view(R.id.message_list);
        // Chooses the EditText whose parent is the message_input view, which is the field the send
        // button reads.
        input = Host.find(EditText.class, field -> field.getParent() == Host.view(R.id.message_input));
    }

    /** Stored messages: 10 today, 10 yesterday, 20 on 5 January, unread. */
    private static void store() {
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.JANUARY, 5, 10, 0);
        // Worked times: messages 0–9 are now minus i seconds, 10–19 are one day earlier, and 20–39
        // are on 5 January 2026 at 10:00. The per-index seconds keep m0 newest and m39 oldest.
        Date[] days = {new Date(), new Date(System.currentTimeMillis() - 86_400_000L), time.getTime()};
        for (int i = 0; i < 40; i++) {
            ServiceMessage message = new ServiceMessage();
            message.setMessageId("m" + i);
            message.setMessageType("ANSWER");
            message.setMessageState("COMPLETE");
            message.setMessageContent("消息" + i);
            message.setMessageTime(new Date(days[i < 10 ? 0 : i < 20 ? 1 : 2].getTime() - i * 1000L));
            message.setServiceUserId(9001);
            message.setServiceNickname("客服小星");
            message.setReadFlag(false);
            message.saveOrUpdate();
        }
    }

    @Test
    public void theHistoryShowsTwentyWithDateHeadersAndScrollingLoadsFifteenMoreAtATime() {
        store();
        openChat();
        // Opening the tab is expected to mark every seeded message read and remove the tab badge.
        assertEquals(0, ServiceMessage.unreadCount());
        assertNull(main.<BottomNavigationView>findViewById(R.id.nav_view).getBadge(R.id.navigation_service));
        // 22 is the first 20 messages (m0–m19) plus one date header each for today and yesterday.
        assertEquals(22, list.getAdapter().getItemCount());
        // The list's layout is reversed, so adapter position 0 is the newest message, m0.
        assertEquals("消息0", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.messageText)).getText().toString());
        list.scrollToPosition(21);
        // Scrolling near the oldest item loads 15 more, m20–m34, all on 5 January: 22 + 15 + 1 new
        // header = 38. The next load adds m35–m39 on the same day with no new header, giving 43.
        Host.await(() -> list.getAdapter().getItemCount() == 38);
        list.scrollToPosition(37);
        Host.await(() -> list.getAdapter().getItemCount() == 43);
        String[] headers = {"今天 ", "昨天 ", "2026年01月05 "};
        // Each day's header sits just after its oldest message: today's messages fill 0–9 with the
        // header at 10, yesterday's fill 11–20 with the header at 21, and January's fill 22–41
        // with the header at 42.
        int[] positions = {10, 21, 42};
        for (int i = 0; i < 3; i++) {
            int position = positions[i];
            list.scrollToPosition(position);
            Host.await(() -> list.getLayoutManager().findViewByPosition(position) != null);
            String header = ((TextView) list.getLayoutManager().findViewByPosition(position)).getText().toString();
            // Only the prefix up to the space is compared, because the header text goes on after
            // it.
            assertEquals(headers[i], header.substring(0, headers[i].length()));
        }
    }

    @Test
    public void aSentTextIsAcknowledgedAndStored() {
        openChat();
        input.setText("流量用不了");
        Host.tap("发送");
        Host.await(() -> ServiceMessage.listMessage(1, 0).size() == 1);
        ServiceMessage stored = ServiceMessage.listMessage(1, 0).get(0);
        assertEquals("流量用不了", stored.getMessageContent());
        assertEquals("COMPLETE", stored.getMessageState());
        assertEquals("", input.getText().toString());
        // Two adapter items are the sent message and its date header.
        Host.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        View sent = list.getLayoutManager().findViewByPosition(0);
        assertEquals("流量用不了", ((TextView) sent.findViewById(R.id.messageText)).getText().toString());
        // An acknowledged, COMPLETE message is expected to hide its state icon while still taking
        // its space.
        assertEquals(View.INVISIBLE, sent.findViewById(R.id.stateIcon).getVisibility());
    }

    @Test
    public void whileDisconnectedTheInputToastsAndKeepsTheText() {
        openChat();
        SessionClient.getInstance().disconnect();
        Host.await(() -> !SessionClient.getInstance().isConnected());
        input.setText("在吗");
        Host.tap("发送");
        assertEquals("已与服务器断开连接", ShadowToast.getTextOfLatestToast());
        // A failed send must leave the typed text in place.
        assertEquals("在吗", input.getText().toString());
    }

    @Test
    public void anAnswerShowsTheAgentAndCountsAsRead() {
        openChat();
        backend.pushAnswer(1001, "请问有什么可以帮您？");
        Host.await(() -> Host.text("请问有什么可以帮您？") != null);
        assertNotNull(Host.text("客服小星"));
        // An answer that arrives while the chat is open is expected to count as read at once.
        assertEquals(0, ServiceMessage.unreadCount());
    }

    @Test
    public void theAttachmentPanelAndItsUnsupportedButtons() {
        openChat();
        Host.tap("+");
        View panel = Host.view(R.id.attachment_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        for (String button : new String[]{"拍照", "订单", "卡号"}) {
            // Clears the last toast so that each button is checked against its own toast, not the
            // previous one.
            ShadowToast.reset();
            Host.tap(button);
            assertEquals("暂不支持，敬请期待", ShadowToast.getTextOfLatestToast());
        }
        // Giving the input focus is expected to close the attachment panel.
        input.requestFocus();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** Picks a photo in the gallery, or one that is gone when the app reads it. */
    private void pick(boolean image) throws Exception {
        openChat();
        Host.tap("+");
        Host.tap("相册");
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(main.getCacheDir(), "photo.png");
        // When image is false the file is never written, so the returned URI points at a file that
        // cannot be read.
        if (image) {
            try (OutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void aPickedPhotoIsUploadedAndSent() throws Exception {
        pick(true);
        Host.await(() -> ServiceMessage.listMessage(1, 0).size() == 1);

        // The uploaded object's key must start with the bucket, the ANDROID_CHAT folder and
        // today's date in yyyyMMdd form.
        String key = "sample-image-bucket/ANDROID_CHAT/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/";
        // Takes the first stored key, because one pick should upload exactly one object.
        String stored = backend.objects().keySet().iterator().next();
        assertTrue(stored.startsWith(key));
        ServiceMessage sent = ServiceMessage.listMessage(1, 0).get(0);
        assertEquals("image", sent.getWxMsgType());
        // Downloads the message's media URL and expects the same bytes the backend stored.
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(sent.getMediaUrl()).build()).execute()) {
            assertArrayEquals(backend.objects().get(stored), image.body().bytes());
        }
    }

    @Test
    public void aPhotoThatCannotBeLoadedToastsAndClosesTheLoadingDialog() throws Exception {
        pick(false);
        Host.await(() -> "图片加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog, tagged with an empty string, must be gone after the failure.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(""));
        assertTrue(backend.objects().isEmpty());
    }

    @Test
    public void aMessageRightAfterAConsumeIsTheOnlyOneKept() {
        ServiceViewModel model = new ServiceViewModel();
        model.receiveAckMessage(new ServiceMessage());
        Host.idle();
        // Consuming between the two receipts must clear the list, so only the second message is
        // left.
        model.consumeAckMessage();
        ServiceMessage next = new ServiceMessage();
        model.receiveAckMessage(next);
        Host.idle();
        assertEquals(1, model.getServiceMessage().getValue().size());
        assertSame(next, model.getServiceMessage().getValue().get(0));
    }

    @Test
    public void anUploadFailureToasts() throws Exception {
        // The getter is called before the static settings field is read, which this test relies on
        // to find it populated.
        Configurator.getOssEndpoint();
        Properties settings = ReflectionHelpers.getStaticField(Configurator.class, "settings");
        String endpoint = settings.getProperty("oss.endpoint");
        // Loopback port 1 makes the upload's connection fail.
        settings.setProperty("oss.endpoint", "http://127.0.0.1:1");
        // Drops the cached OSS client so the next upload builds one with the changed endpoint. The
        // finally block restores the endpoint and drops the client again, so later uploads use the
        // real endpoint.
        ReflectionHelpers.setStaticField(OssService.class, "OSS_CLIENT", null);
        try {
            pick(true);
            // Any toast counts here; the checks that follow confirm that nothing was stored or
            // sent.
            Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(backend.objects().isEmpty());
            assertEquals(0, ServiceMessage.listMessage(1, 0).size());
        } finally {
            settings.setProperty("oss.endpoint", endpoint);
            ReflectionHelpers.setStaticField(OssService.class, "OSS_CLIENT", null);
        }
    }
}
