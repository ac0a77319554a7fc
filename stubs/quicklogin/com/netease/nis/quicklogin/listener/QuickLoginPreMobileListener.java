/*
 * Stand-in for the one-tap sign-in SDK's prefetch listener (sign-in services are not rebuilt).
 */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {

    void onGetMobileNumberSuccess(String token, String maskedNumber);

    void onGetMobileNumberError(String token, String errorMsg);
}
