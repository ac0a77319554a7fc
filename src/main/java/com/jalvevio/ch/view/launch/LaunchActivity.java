/*
 * Splash screen that gates entry to login on a stored privacy-consent flag. When the flag is set,
 * it waits 2.6 seconds and then opens LoginActivity. Otherwise it shows the consent dialog:
 * confirming stores the flag and launches at once, and cancelling closes the splash.
 */
package com.jalvevio.ch.view.launch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.jalvevio.ch.R;
import com.jalvevio.ch.view.login.LoginActivity;

/**
 * 启动页
 */
public class LaunchActivity extends AppCompatActivity {
    private final String TAG = "LaunchActivity";
    /**
     * Bound to the main looper so the delayed launch runs on the UI thread. onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        if (SPUtils.getInstance().getBoolean("AGREE_PRIVACY_POLICY")) {
            handler.postDelayed(this::launch, 2600);
        } else {
            // 弹窗询问是否同意隐私政策
            PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
            fragment.setAgreementHandler(new PrivacyPolicyFragment.AgreementHandler() {
                @Override
                public void onConfirm() {
                    // Stored before launching so that later starts take the delayed path and skip
                    // the dialog.
                    SPUtils.getInstance().put("AGREE_PRIVACY_POLICY", true);
                    launch();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            fragment.show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash, or its recreation, drops the pending move to login.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Finishing after starting login removes the splash from the back stack, so Back from login
     * does not return here.
     */
    private void launch() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
