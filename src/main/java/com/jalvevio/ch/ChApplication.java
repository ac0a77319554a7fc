package com.jalvevio.ch;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.Utils;
import com.jalvevio.ch.common.ChPushReceiver;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.mixpush.core.MixPushClient;

/**
 * The application owns the ViewModelStore that the screens share, and starts what the libraries need, since their
 * manifests are not merged: the utilities, the icon font and the push registration.
 */
public class ChApplication extends Application implements ViewModelStoreOwner {

    private static ChApplication application;

    private final ViewModelStore viewModelStore = new ViewModelStore();

    public static ChApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
        Iconify.with(new FontAwesomeModule());
        MixPushClient.getInstance().setPushReceiver(new ChPushReceiver());
        MixPushClient.getInstance().register(this);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
