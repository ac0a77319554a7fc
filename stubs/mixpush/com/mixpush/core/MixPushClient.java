/*
 * Stand-in for the push service's client (push services are not rebuilt): register() gives this device a
 * registration id on the "mixpush" platform at once and reports it to the receiver; no message is ever pushed.
 */
package com.mixpush.core;

import android.content.Context;

import java.util.UUID;

public class MixPushClient {

    private static final MixPushClient INSTANCE = new MixPushClient();

    private MixPushReceiver pushReceiver;

    public static MixPushClient getInstance() {
        return INSTANCE;
    }

    public void setPushReceiver(MixPushReceiver pushReceiver) {
        this.pushReceiver = pushReceiver;
    }

    public void register(Context context) {
        if (pushReceiver != null) {
            pushReceiver.onRegisterSucceed(context, new MixPushPlatform("mixpush", UUID.randomUUID().toString()));
        }
    }
}
