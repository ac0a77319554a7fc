/*
 * Stand-in for the one-tap sign-in SDK's login page (sign-in services are not rebuilt): the configured background,
 * logo, login button and privacy box, then the app's custom views and its loading view. Login with the box unticked
 * asks the config's LoginListener; with it ticked it shows the loading view and delivers the token. Back cancels.
 */
package com.netease.nis.quicklogin.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;

public class QuickLoginActivity extends Activity {

    private CheckBox privacyBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnifyUiConfig config = QuickLogin.getInstance().attach(this);
        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundResource(config.backgroundImage);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(0, dp(100), 0, 0);
        root.addView(column, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The page shows no masked number and no carrier slogan, both of which the SDK's login
        // page shows.
        ImageView logo = new ImageView(this);
        logo.setImageResource(config.logoIcon);
        column.addView(logo, new LinearLayout.LayoutParams(dp(config.logoWidth), dp(config.logoHeight)));

        Button loginButton = new Button(this);
        loginButton.setText(config.loginBtnText);
        loginButton.setTextColor(config.loginBtnTextColor);
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.loginBtnTextSize);
        loginButton.setBackgroundResource(config.loginBtnBackground);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(dp(config.loginBtnWidth), dp(config.loginBtnHeight));
        buttonParams.topMargin = dp(60);
        column.addView(loginButton, buttonParams);

        LinearLayout privacyRow = new LinearLayout(this);
        privacyBox = new CheckBox(this);
        StateListDrawable boxImage = new StateListDrawable();
        boxImage.addState(new int[]{android.R.attr.state_checked}, getDrawable(config.checkedImage));
        boxImage.addState(new int[0], getDrawable(config.uncheckedImage));
        privacyBox.setButtonDrawable(boxImage);
        privacyBox.setChecked(config.privacyState);
        TextView privacyText = new TextView(this);
        SpannableStringBuilder text = new SpannableStringBuilder(config.privacyTextStart);
        int start = text.length();
        text.append(config.protocolText);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(QuickLoginActivity.this, ProtocolDetailActivity.class)
                        .putExtra("title", config.protocolText).putExtra("url", config.protocolLink));
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(config.privacyProtocolColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(config.privacyTextEnd);
        privacyText.setText(text);
        privacyText.setTextColor(config.privacyTextColor);
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.privacySize);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyRow.addView(privacyBox);
        privacyRow.addView(privacyText);
        column.addView(privacyRow);

        // Custom views are added to the root in order, with no placement taken from the position
        // given to addCustomView, which the SDK uses to place them.
        for (View customView : config.customViews) {
            root.addView(detached(customView));
        }
        if (config.loadingView != null) {
            config.loadingView.setVisibility(View.GONE);
            root.addView(detached(config.loadingView));
        }
        setContentView(root);

        loginButton.setOnClickListener(v -> {
            if (!privacyBox.isChecked()) {
                if (config.loginListener == null || !config.loginListener.onDisagreePrivacy(privacyText, loginButton)) {
                    Toast.makeText(this, "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (config.loadingVisible && config.loadingView != null) {
                config.loadingView.setVisibility(View.VISIBLE);
            }
            QuickLogin.getInstance().login();
        });
    }

    public void setPrivacyChecked(boolean checked) {
        privacyBox.setChecked(checked);
    }

    @Override
    public void onBackPressed() {
        QuickLogin.getInstance().cancel();
    }

    private View detached(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
