package com.jalvevio.ch.common;

import android.content.Context;

import com.mixpush.core.MixPushPlatform;
import com.mixpush.core.MixPushReceiver;

/**
 * Keeps the push platform this device registered on; it stays null until the registration succeeds.
 */
public class ChPushReceiver extends MixPushReceiver {

    private static MixPushPlatform mixPushPlatform;

    public static MixPushPlatform getMixPushPlatform() {
        return mixPushPlatform;
    }

    @Override
    public void onRegisterSucceed(Context context, MixPushPlatform platform) {
        mixPushPlatform = platform;
    }
}
