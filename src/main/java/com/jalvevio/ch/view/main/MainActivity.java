package com.jalvevio.ch.view.main;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.R;
import com.jalvevio.ch.database.ServiceMessage;
import com.jalvevio.ch.model.login.LoginUserDomain;
import com.jalvevio.ch.network.SessionClient;
import com.jalvevio.ch.viewmodel.login.LoginViewModel;
import com.jalvevio.ch.viewmodel.service.ServiceViewModel;

import java.util.Collections;
import java.util.List;

import ua.naiksoftware.stomp.dto.StompMessage;

public class MainActivity extends AppCompatActivity {

    private final String TAG = "MainActivity";

    private BottomNavigationView navigationView;
    private LoginViewModel loginViewModel;
    private ServiceViewModel serviceViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The application serves as the store owner, so this activity and the fragments share one
        // instance of each model, and those instances outlive the activity.
        loginViewModel = new ViewModelProvider(ChApplication.getApplication()).get(LoginViewModel.class);
        serviceViewModel = new ViewModelProvider(ChApplication.getApplication()).get(ServiceViewModel.class);

        // Navigation has to be set up first because the socket handler reads the selected tab. The
        // socket start expects the login user to be set already.
        initNavigation();
        initChatSocket();

        // The count is seeded from stored messages before observing, so the badge is correct at
        // launch.
        serviceViewModel.setUnreadCount(ServiceMessage.unreadCount());
        serviceViewModel.getUnreadCountData().observe(this, unreadCount -> {
            // The badge shows only while there are unread messages and the service tab is not
            // selected. Every other case removes it.
            if (unreadCount > 0 && navigationView.getSelectedItemId() != R.id.navigation_service) {
                BadgeDrawable badge = navigationView.getOrCreateBadge(R.id.navigation_service);
                badge.setNumber(unreadCount);
                // With 3 characters, counts above 99 are shown as "99+".
                badge.setMaxCharacterCount(3);
                badge.setBackgroundColor(getResources().getColor(R.color.color_text_error));
            } else {
                // 去除标记
                navigationView.removeBadge(R.id.navigation_service);
            }
        });
    }

    private void initNavigation() {
        navigationView = findViewById(R.id.nav_view);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavController navController = navHostFragment.getNavController();
        // The bottom bar is visible only on these three top-level destinations.
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
                    switch (destination.getId()) {
                        case R.id.mine_fragment:
                        case R.id.recharge_fragment:
                        case R.id.service_fragment:
                            navigationView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            navigationView.setVisibility(View.GONE);
                    }
                }
        );
        NavigationUI.setupWithNavController(navigationView, navController);
    }

    private void initChatSocket() {
        Integer userId = loginViewModel.getLoginUserData().getValue().getUserId();
        SessionClient client = SessionClient.getInstance().connect();
        // Each customer has its own acknowledgement topic, for example customer 42 subscribes to
        // "/user/customer_42/message/ack".
        client.subscribeTopic(String.format("/user/customer_%d/message/ack", userId),
                new SessionClient.SubscribeHandler() {
                    @Override
                    public void handleNext(StompMessage message) {
                        String payload = message.getPayload();
                        List<ServiceMessage> messageList;
                        // The payload is either a JSON array or a single object. Both become a
                        // list.
                        if (payload.startsWith("[")) {
                            messageList = JSONObject.parseArray(payload, ServiceMessage.class);
                        } else {
                            messageList = Collections.singletonList(JSONObject.parseObject(payload, ServiceMessage.class));
                        }
                        boolean isMediaMessage = false;
                        for (int i = 0; i < messageList.size(); i++) {
                            ServiceMessage item = messageList.get(i);
                            // One non-QUESTION message in the batch is enough to play the sound
                            // once after the loop.
                            if (!"QUESTION".equals(item.getMessageType())) {
                                isMediaMessage = true;
                            }
                            // A message counts as read when the service tab is selected at the
                            // moment it arrives.
                            item.setReadFlag(navigationView.getSelectedItemId() == R.id.navigation_service);
                            item.setMessageState("COMPLETE");
                            item.saveOrUpdate();

                            // Only the last message of the batch is passed on to the view model.
                            if (i == messageList.size() - 1) {
                                serviceViewModel.receiveAckMessage(item);
                            }
                        }
                        // The count is recomputed after every save, so it includes this batch.
                        serviceViewModel.setUnreadCount(ServiceMessage.unreadCount());
                        if (isMediaMessage) {
                            Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), ringtoneUri);
                            // The player is released once the sound has played.
                            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                            mediaPlayer.start();
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        Log.e(TAG, "Error on subscribe topic", throwable);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This disconnects the shared client. Creating the activity again reconnects it.
        SessionClient.getInstance().disconnect();
    }
}
