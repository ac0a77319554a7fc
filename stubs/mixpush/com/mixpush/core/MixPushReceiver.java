/*
 * Stand-in for the push service's receiver base class: the app subclasses it to learn its registration.
 */
package com.mixpush.core;

import android.content.Context;

public abstract class MixPushReceiver {

    public abstract void onRegisterSucceed(Context context, MixPushPlatform platform);
}
