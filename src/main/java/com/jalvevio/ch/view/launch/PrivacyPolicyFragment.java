/*
 * Non-cancelable consent dialog that shows a summary of what data is collected and links to the
 * user agreement and privacy policy. It reports the user's choice through the AgreementHandler
 * that the host sets. The style is applied in onCreate, the window look in onCreateView, and the
 * text and buttons in onViewCreated. The host should call setAgreementHandler before showing the
 * dialog. If no handler is set, both buttons do nothing, and because Back and outside touches are
 * disabled the dialog then stays open.
 */
package com.jalvevio.ch.view.launch;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.blankj.utilcode.util.SpanUtils;
import com.jalvevio.ch.R;

/**
 * 隐私协议弹窗
 */
public class PrivacyPolicyFragment extends AppCompatDialogFragment {

    /**
     * Set by the host through setAgreementHandler. Each button checks it for null before calling
     * it.
     */
    private AgreementHandler mAgreementHandler;

    public void setAgreementHandler(AgreementHandler agreementHandler) {
        this.mAgreementHandler = agreementHandler;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is built, so the no-title style and the
        // alert-dialog theme overlay take effect.
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);

        // 窗口背景设为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 不显示dialog标题
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 点击空白处和返回键均不消失
        getDialog().setCancelable(false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView policyTitle = view.findViewById(R.id.policy_title);
        policyTitle.setText("感谢您下载星辰通信");
        TextView policyBrief = view.findViewById(R.id.policy_brief);
        // appendLine ends each paragraph with a line break, giving an intro, two numbered
        // permission items and a closing note on separate lines.
        SpanUtils.with(policyBrief)
                .appendLine("请您了解，您需要注册成为星辰通信用户后方可使用本软件的流量充值功能。请您充分了解在使用本软件的过程中我们可能收集、使用或共享您个人信息的情形，希望您着重关注：")
                .appendLine("1.【设备信息权限】将您的设备信息与星辰通信账号关联，识别设备ID，为您的账号提供相关的安全服务同时为您提供更精准的个性化信息服务，将会读取您的设备状态、设备IMEI、MAC标识等。")
                .appendLine("2.【相机相册等权限】在您使用基于相机的附加功能（扫码、二维码）、基于本地存储、图片上传、麦克风的附加功能（卡片实名认证、摄像头对讲等），我们可能会申请相机、相册、麦克风以及存储权限。")
                .appendLine("您同意当前页面并不会直接开启相关权限。我们会就具体权限开启另行征得您的同意。")
                .create();

        TextView policyDetail = view.findViewById(R.id.policy_detail);
        // Each setUrl and setForegroundColor applies to the span appended just before it. This
        // makes the two bracketed titles clickable links tinted with the error color, while the
        // joining text stays plain.
        SpanUtils.with(policyDetail)
                .append("更多详细信息，请您认真阅读并理解")
                .append("《用户协议》").setUrl("http://www.app-portal.example/UserAgreement.html").setForegroundColor(getResources().getColor(R.color.color_text_error, null))
                .append("和")
                .append("《隐私政策》").setUrl("http://www.app-portal.example/PrivacyPolicy.html").setForegroundColor(getResources().getColor(R.color.color_text_error, null))
                .append("，如您同意我们的政策内容，请同意并继续使用本软件。我们会不断完善技术和安全管理，保护您的个人信息。")
                .create();

        Button confirmBtn = view.findViewById(R.id.confirm_button);
        // Neither button dismisses the dialog itself. Closing it is left to the handler, for
        // example by the host finishing its activity.
        confirmBtn.setOnClickListener(v -> {
            if (mAgreementHandler != null) {
                mAgreementHandler.onConfirm();
            }
        });

        Button cancelBtn = view.findViewById(R.id.cancel_button);
        cancelBtn.setOnClickListener(v -> {
            if (mAgreementHandler != null) {
                mAgreementHandler.onCancel();
            }
        });
    }

    public interface AgreementHandler {
        void onConfirm();

        void onCancel();
    }
}
