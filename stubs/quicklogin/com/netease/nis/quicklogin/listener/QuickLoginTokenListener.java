/*
 * Stand-in for the one-tap sign-in SDK's token listener (sign-in services are not rebuilt).
 */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {

    void onGetTokenSuccess(String token, String accessToken);

    void onGetTokenError(String token, String errorMsg);

    void onCancelGetToken();
}
