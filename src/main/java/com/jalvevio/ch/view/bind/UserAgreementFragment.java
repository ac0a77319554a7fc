/*
 * Bottom sheet, 480 dp tall, that shows four fixed agreement paragraphs with confirm and cancel
 * buttons. The buttons only call the caller's listeners, and the sheet never dismisses itself, so
 * each listener decides whether to close it. The paragraphs are built in code and added to the
 * layout's agreement container once the view exists.
 */
package com.jalvevio.ch.view.bind;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.CommonUtils;
import com.jalvevio.ch.view.common.FixedHeightBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class UserAgreementFragment extends BottomSheetDialogFragment {
    /**
     * Kept from onCreateView so onViewCreated can look up the container; it is the same view that
     * onViewCreated receives.
     */
    private View rootView;
    private BottomSheetDialog mBottomSheetDialog;

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnCancelListener mOnCancelListener;
    private OnConfirmListener mOnConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_agreement, container, false);
        Button confirmButton = rootView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(v -> {
            // With no listener set, a button tap does nothing and the sheet stays open.
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        });
        Button cancelButton = rootView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(v -> {
            if (mOnCancelListener != null) {
                mOnCancelListener.onCancel();
            }
        });
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Same dialog class as the card picker, with a taller fixed height of 480 dp whatever the
        // text length.
        int bottomSheetHeight = CommonUtils.dip2px(getContext(), 480);
        mBottomSheetDialog =
                new FixedHeightBottomSheetDialog(getContext(), R.style.BottomSheetDialog,
                        bottomSheetHeight);
        return mBottomSheetDialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        LinearLayout agreementContainer = rootView.findViewById(R.id.agreement_container);
        List<String> agreementText = new ArrayList<>();
        agreementText.add("因国家和运营商政策限制，本产品实名认证后方可正常使用。更换卡槽或设备会导致短时间内断开网络不能上网，请谨慎操作。本产品需要提前5日订购次月套餐包，以免影响您的正常使用。如有疑问请联系客服处理！");
        agreementText.add("因云南、广西、新疆、西藏等区域为诈骗案件高发地域，本产品严格禁止在以上区域使用。同时由于受国家和运营商政策管制，本产品会不定期更新受限使用区域。");
        agreementText.add("本产品不承诺永久资费，公司有权因营业策略调整提前变更产品资费，已预订的套餐包不受调整资费的影响。");
        agreementText.add("如发现违规使用情况，我们有权利立即封停您卡板并作销户处理。对此造成的损失我们概不负责。如果因您的违规使用对他人的财产造成损失或使他人的生命安全受到威胁，我们有权利将您的信息移交给公安机关处理。");

        // Builds one TextView per paragraph and adds them to the container in list order each time
        // the view is created.
        for (String text : agreementText) {
            TextView textView = new TextView(context);
            SpannableString spannableString = new SpannableString(text);
            // LeadingMarginSpan.Standard(70, 0) asks for a 70 px indent on the first line and none
            // on later lines; it is attached at offset 0 with zero length.
            spannableString.setSpan(new LeadingMarginSpan.Standard(70, 0), 0, 0,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);
            textView.setTextColor(getResources().getColor(R.color.color_text_body));
            // getDimension already returns a pixel value scaled for the device, so the size is set
            // in px; passing it as sp would scale it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,

                    getResources().getDimension(R.dimen.font_caption_normal));
            agreementContainer.addView(textView);
        }


    }


}
