/*
 * Stand-in for the one-tap sign-in SDK's login-page listener: the page asks it what to do when the login button
 * is tapped with the privacy box unticked; true means the app handles it.
 */
package com.netease.nis.quicklogin.listener;

import android.widget.Button;
import android.widget.TextView;

public class LoginListener {

    public boolean onDisagreePrivacy(TextView privacyView, Button loginButton) {
        return false;
    }
}
