/*
 * Stand-in for the one-tap sign-in SDK's login-page configuration (sign-in services are not rebuilt). The builder
 * takes every setting the app gives; the stand-in page applies those of the logo, login button, privacy box,
 * background, loading view, listener and custom views, and accepts the number, slogan and placement settings
 * without applying them. build() resolves the named drawables, so a missing one fails there.
 */
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nis.quicklogin.listener.LoginListener;

import java.util.ArrayList;
import java.util.List;

public class UnifyUiConfig {

    public int logoIcon, loginBtnBackground, checkedImage, uncheckedImage, backgroundImage;
    public int logoWidth, logoHeight;
    public int loginBtnTextColor, loginBtnWidth, loginBtnHeight, loginBtnTextSize;
    public int privacyTextColor, privacyProtocolColor, privacySize;
    public String loginBtnText, privacyTextStart, protocolText, protocolLink, privacyTextEnd;
    public boolean privacyState, loadingVisible;
    public ViewGroup loadingView;
    public LoginListener loginListener;
    public final List<View> customViews = new ArrayList<>();
    private String logoIconName, loginBtnBackgroundName, checkedImageName, uncheckedImageName, backgroundImageName;

    public interface CustomViewListener {
        void onClick(Context context, View view);
    }

    public static class Builder {
        private final UnifyUiConfig config = new UnifyUiConfig();

        /**
         * Setters that only return this, such as the status bar, offset, masked number, slogan,
         * margin, gravity, check box size and protocol title ones, drop their value, where the SDK
         * applies each to its login page.
         */
        public Builder setStatusBarColor(int color) { return this; }
        public Builder setStatusBarDarkColor(boolean dark) { return this; }
        public Builder setLogoIconName(String name) { config.logoIconName = name; return this; }
        public Builder setLogoWidth(int width) { config.logoWidth = width; return this; }
        public Builder setLogoHeight(int height) { config.logoHeight = height; return this; }
        public Builder setLogoTopYOffset(int offset) { return this; }
        public Builder setMaskNumberColor(int color) { return this; }
        public Builder setMaskNumberSize(int size) { return this; }
        public Builder setMaskNumberTypeface(Typeface typeface) { return this; }
        public Builder setMaskNumberTopYOffset(int offset) { return this; }
        public Builder setSloganSize(int size) { return this; }
        public Builder setSloganColor(int color) { return this; }
        public Builder setSloganTopYOffset(int offset) { return this; }
        public Builder setLoginBtnText(String text) { config.loginBtnText = text; return this; }
        public Builder setLoginBtnTextColor(int color) { config.loginBtnTextColor = color; return this; }
        public Builder setLoginBtnBackgroundRes(String name) { config.loginBtnBackgroundName = name; return this; }
        public Builder setLoginBtnWidth(int width) { config.loginBtnWidth = width; return this; }
        public Builder setLoginBtnHeight(int height) { config.loginBtnHeight = height; return this; }
        public Builder setLoginBtnTextSize(int size) { config.loginBtnTextSize = size; return this; }
        public Builder setLoginBtnTopYOffset(int offset) { return this; }
        public Builder setPrivacyState(boolean checked) { config.privacyState = checked; return this; }
        public Builder setPrivacyTextStart(String text) { config.privacyTextStart = text; return this; }
        public Builder setProtocolText(String text) { config.protocolText = text; return this; }
        public Builder setProtocolLink(String link) { config.protocolLink = link; return this; }
        public Builder setPrivacyTextEnd(String text) { config.privacyTextEnd = text; return this; }
        public Builder setPrivacyTextColor(int color) { config.privacyTextColor = color; return this; }
        public Builder setPrivacyProtocolColor(int color) { config.privacyProtocolColor = color; return this; }
        public Builder setPrivacySize(int size) { config.privacySize = size; return this; }
        public Builder setPrivacyTopYOffset(int offset) { return this; }
        public Builder setPrivacyMarginLeft(int margin) { return this; }
        public Builder setPrivacyMarginRight(int margin) { return this; }
        public Builder setPrivacyTextMarginLeft(int margin) { return this; }
        public Builder setCheckBoxGravity(int gravity) { return this; }
        public Builder setPrivacyTextGravityCenter(boolean center) { return this; }
        public Builder setPrivacyTextLayoutGravity(int gravity) { return this; }
        public Builder setPrivacyCheckBoxWidth(int width) { return this; }
        public Builder setPrivacyCheckBoxHeight(int height) { return this; }
        public Builder setHidePrivacySmh(boolean hide) { return this; }
        public Builder setCheckedImageName(String name) { config.checkedImageName = name; return this; }
        public Builder setUnCheckedImageName(String name) { config.uncheckedImageName = name; return this; }
        public Builder setProtocolPageNavTitle(String mobile, String unicom, String telecom) { return this; }
        public Builder setProtocolPageNavColor(int color) { return this; }
        public Builder setBackgroundImage(String name) { config.backgroundImageName = name; return this; }
        public Builder setLoadingVisible(boolean visible) { config.loadingVisible = visible; return this; }
        public Builder setLoadingView(ViewGroup view) { config.loadingView = view; return this; }
        public Builder setLoginListener(LoginListener listener) { config.loginListener = listener; return this; }

        /**
         * Only the view is kept: its position, type and CustomViewListener are dropped, so the
         * page does not place it by position and never calls that listener, unlike the SDK.
         */
        public Builder addCustomView(View view, String position, int type, CustomViewListener listener) {
            config.customViews.add(view);
            return this;
        }

        public UnifyUiConfig build(Context context) {
            config.logoIcon = drawable(context, config.logoIconName);
            config.loginBtnBackground = drawable(context, config.loginBtnBackgroundName);
            config.checkedImage = drawable(context, config.checkedImageName);
            config.uncheckedImage = drawable(context, config.uncheckedImageName);
            config.backgroundImage = drawable(context, config.backgroundImageName);
            return config;
        }

        private static int drawable(Context context, String name) {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                throw new Resources.NotFoundException("drawable " + name);
            }
            return id;
        }
    }
}
