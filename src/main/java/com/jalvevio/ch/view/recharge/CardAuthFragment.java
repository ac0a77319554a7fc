package com.jalvevio.ch.view.recharge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.R;
import com.jalvevio.ch.model.recharge.CardIndexDomain;
import com.jalvevio.ch.model.recharge.FlowCardDomain;
import com.jalvevio.ch.network.AsyncFetchHandler;
import com.jalvevio.ch.view.common.GlobalLoadingFragment;
import com.jalvevio.ch.viewmodel.recharge.RechargeViewModel;

@SuppressWarnings("all")
public class CardAuthFragment extends AppCompatDialogFragment {

    private View rootView;
    private RechargeViewModel rechargeViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog without a title, using the Material alert dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog);
        rechargeViewModel = new ViewModelProvider(ChApplication.getApplication()).get(RechargeViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_card_auth, container, false);
        // The transparent background lets the layout draw its own shape. Window features can only
        // be requested before the dialog content is set.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The card index and its flow card must already be loaded. The ICCID is captured once,
        // when the view is created.
        CardIndexDomain cardIndexDomain = rechargeViewModel.getCardIndexData().getValue();
        FlowCardDomain flowCard = cardIndexDomain.getFlowCardDomain();
        String iccidNum = flowCard.getSerialNum();
        Button confirmButton = rootView.findViewById(R.id.confirm_button);
        Button cancelButton = rootView.findViewById(R.id.cancel_button);
        confirmButton.setOnClickListener(v -> {
            String authUrl = flowCard.getAuthUrl();
            // A relative auth URL gets the host prefixed. An absolute URL is used unchanged.
            if (authUrl.startsWith("/")) {
                authUrl = "https://h5.flowcard.example" + authUrl;
            }
            Uri webPage = Uri.parse(authUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
            startActivity(intent);
            // The steps run in order. Copying enables confirm, opening the auth page enables
            // cancel, and cancel refreshes the card.
            cancelButton.setEnabled(true);
            cancelButton.setTextColor(getResources().getColor(R.color.color_primary));
        });
        cancelButton.setOnClickListener(v -> {
            // The refresh uses the ICCID captured above. The dialog closes right away while the
            // handler shows its own loading indicator.
            rechargeViewModel.refreshIndex(iccidNum, new RefreshCardIndexHandler());
            dismiss();
        });

        TextView authStep = rootView.findViewById(R.id.auth_step);
        authStep.setText("* 请先点击复制卡号按钮");

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The offsets below come from indexOf on these same literals, so a change to a piece here
        // needs the matching change below. The first-line indent is 70 px and the later lines get
        // 0.
        ssb.append("请先").append("点击此处复制").append("您实名认证的ICCID号 ").append(iccidNum).append(" ，即将前往运营商官方网站进行实名认证，" + "请在操作完成后返回此处。").append("（如您已完成认证请稍候片刻，无需再次操作）");
        // 首行缩进
        ssb.setSpan(new LeadingMarginSpan.Standard(70, 0), 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Plain snapshot used only to find offsets. setSpan adds no characters, so the offsets
        // stay valid.
        final String content = ssb.toString();
        // 复制标记性文本
        int idx_copy = content.indexOf("点击此处复制");
        // 6 is the length of "点击此处复制".
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_primary)), idx_copy, idx_copy + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 突出重要的iccid号
        int idx_iccid = content.indexOf(iccidNum);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_error)), idx_iccid, idx_iccid + iccidNum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 提醒
        String hint = "（如您已完成认证请稍候片刻，无需再次操作）";
        // This must equal the last appended piece exactly, or indexOf returns -1.
        int idx_hint = content.indexOf(hint);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_caption)), idx_hint, idx_hint + hint.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        TextView authContent = rootView.findViewById(R.id.auth_content);
        authContent.setText(ssb);
        // Tapping anywhere in the text copies the ICCID and enables confirm.
        authContent.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("MAIN_CARD", iccidNum));
            authStep.setText("* ICCID号已复制成功，长按即可粘贴使用");
            confirmButton.setEnabled(true);
            Toast.makeText(getContext(), "卡号复制成功", Toast.LENGTH_LONG).show();
        });

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Shows a loading dialog before the request, a toast on failure, and dismisses the loader in
     * every case. Each tap creates a new handler, and with it a new loader.
     */
    public class RefreshCardIndexHandler extends AsyncFetchHandler {

        private final GlobalLoadingFragment globalLoadingFragment;

        /**
         * Taken when the tap creates the handler: the dialog is dismissed right after, and has no
         * context when the answer comes.
         */
        private final Context context = getContext();

        {
            globalLoadingFragment = new GlobalLoadingFragment();
        }

        /**
         * 请求方法之前调用
         */
        @Override
        public void beforeRequest() {
            // The activity's manager is used because this dialog is dismissed right after the
            // request starts.
            globalLoadingFragment.show(getActivity().getSupportFragmentManager(), "TAG");
        }

        /**
         * 请求失败时调用
         */
        @Override
        public void onRequestFail(String message) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFinally() {
            globalLoadingFragment.dismiss();
        }
    }
}
