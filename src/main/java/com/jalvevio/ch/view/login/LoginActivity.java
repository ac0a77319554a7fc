/*
 * Login screen that prefills the mobile number and the remember-me box from SharedPreferences and
 * sends the number through a LoginViewModel. It reacts to the request through AsyncFetchHandler
 * callbacks. A single loading dialog is shown in beforeRequest and dismissed in onFinally. On
 * success it saves or clears the remembered number, reports push and device details when a push
 * platform is present, and opens MainActivity. On failure it shows the returned message as a
 * toast.
 */
package com.jalvevio.ch.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mixpush.core.MixPushPlatform;
import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.ChPushReceiver;
import com.jalvevio.ch.network.AsyncFetchHandler;
import com.jalvevio.ch.network.RequestCenter;
import com.jalvevio.ch.view.common.GlobalLoadingFragment;
import com.jalvevio.ch.view.main.MainActivity;
import com.jalvevio.ch.viewmodel.login.LoginViewModel;

/**
 * 登录页
 */
public class LoginActivity extends AppCompatActivity {

    private LoginViewModel loginViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //当前Activity 关联至Application 中ViewModel 实例
        loginViewModel = new ViewModelProvider(ChApplication.getApplication()).get(LoginViewModel.class);

        Button loginButton = findViewById(R.id.login_button);
        EditText inputText = findViewById(R.id.bind_mobile);
        // 通过SP恢复上次登录手机号。
        inputText.setText(SPUtils.getInstance().getString("USER_LOGIN_MOBILE", ""));
        // 通过SP恢复“记住我”是否被选中。
        CheckBox rememberMe = findViewById(R.id.remember_mobile);
        // Defaults to checked on first run, when no choice has been saved yet.
        rememberMe.setChecked(SPUtils.getInstance().getBoolean("REMEMBER_ME_CHECKED", true));
        // One dialog instance serves every tap. The isAdded check in beforeRequest keeps it from
        // being shown twice.
        GlobalLoadingFragment fragment = new GlobalLoadingFragment();
        loginButton.setOnClickListener(v -> {
            String mobile = inputText.getText().toString();
            loginViewModel.login(mobile, new AsyncFetchHandler() {
                @Override
                public void beforeRequest() {
                    // A second tap before the first answer finds the dialog added already.
                    getSupportFragmentManager().executePendingTransactions();
                    if (!fragment.isAdded()) {
                        fragment.show(getSupportFragmentManager(), "TAG");
                    }
                }

                @Override
                public void onRequestSuccess() {
                    // 设置“记住我”功能。
                    boolean isRememberMeChecked = rememberMe.isChecked();
                    // Writing only on success means a failed attempt never overwrites the
                    // remembered number or the checkbox state. Unchecking the box clears any
                    // number saved earlier.
                    if (isRememberMeChecked) {
                        SPUtils.getInstance().put("USER_LOGIN_MOBILE", mobile);
                    } else {
                        SPUtils.getInstance().remove("USER_LOGIN_MOBILE");
                    }
                    SPUtils.getInstance().put("REMEMBER_ME_CHECKED", isRememberMeChecked);
                    // 登录成功后上报设备信息。
                    MixPushPlatform mixPushPlatform = ChPushReceiver.getMixPushPlatform();
                    // Null when no push platform has been recorded. The device report is then
                    // skipped for this login, while navigation still goes ahead.
                    if (mixPushPlatform != null) {
                        RequestCenter.acceptDevice(DeviceUtils.getManufacturer(),
                                mixPushPlatform.getPlatformName(),
                                mixPushPlatform.getRegId(),
                                DeviceUtils.getMacAddress(),
                                AppUtils.getAppVersionCode(),
                                DeviceUtils.getSDKVersionCode(), null);
                    }
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes login from the back stack, so Back from the main screen
                    // does not return here.
                    finish();
                }

                @Override
                public void onRequestFail(String message) {
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinally() {
                    // Dismissal sits in this shared final step rather than in the success and
                    // failure branches, so the dialog is closed in one place.
                    fragment.dismiss();
                }
            });
        });
    }
}
