/*
 * Binds a card, given by its serial number, to a receiver mobile number, then navigates to the
 * flow-recharge destination. When the mobile field loses focus holding 11 characters, the cards
 * registered to that number are fetched. A single card fills the serial field directly, while
 * several open a CardPickerFragment sheet whose choice fills it. The agreement checkbox enables
 * the bind button, and its text ends in a tappable title that opens UserAgreementFragment, where
 * confirming ticks the box. The bind request goes through a ResponseHandler wrapping
 * BindCardHandler, which shows a loading sheet and toasts failures.
 */
package com.jalvevio.ch.view.bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.joanzapata.iconify.IconDrawable;
import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.CommonUtils;
import com.jalvevio.ch.model.recharge.FlowCardDomain;
import com.jalvevio.ch.network.AsyncFetchHandler;
import com.jalvevio.ch.network.RequestCenter;
import com.jalvevio.ch.network.ResponseHandler;
import com.jalvevio.ch.view.common.ClickableEditText;
import com.jalvevio.ch.view.common.GlobalLoadingFragment;
import com.jalvevio.ch.viewmodel.recharge.RechargeViewModel;

import java.util.List;

public class BindFragment extends Fragment {
    private RechargeViewModel rechargeViewModel;

    public BindFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is keyed to the application object, so this is the application-wide view
        // model, not one scoped to this fragment.
        rechargeViewModel = new ViewModelProvider(ChApplication.getApplication()).get(RechargeViewModel.class);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_bind, container, false);
        Button bindButton = viewRoot.findViewById(R.id.bind_button);
        ClickableEditText receiverMobileEdit = viewRoot.findViewById(R.id.receiver_mobile);
        ClickableEditText serialNumEdit = viewRoot.findViewById(R.id.serial_num);
        // Only an empty serial number is rejected here; the mobile text is sent as typed, whatever
        // the focus check reported.
        bindButton.setOnClickListener(v -> {
            String serialNum = serialNumEdit.getText().toString();
            if (CommonUtils.isEmpty(serialNum)) {
                Toast.makeText(getContext(), "请输入或选择卡号", Toast.LENGTH_LONG).show();
                return;
            }

            // 绑卡
            RequestCenter.bindCard(serialNum, receiverMobileEdit.getText()
                    .toString(), new ResponseHandler(new BindCardHandler()) {
                @Override
                public void handSuccess(Object model) {
                    Toast.makeText(getContext(), "绑定成功", Toast.LENGTH_LONG).show();
                    // The controller is found from the tapped button, so navigation uses the graph
                    // that hosts this fragment's view.
                    NavController navController = Navigation.findNavController(v);
                    navController.navigate(R.id.action_flow_recharge);
                }
            });
        });

        // Checks run when focus leaves the field, not on each keystroke; only a non-empty entry of
        // exactly 11 characters starts the lookup, so a 10-character entry just shows a toast.
        receiverMobileEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                return;
            String mobile = receiverMobileEdit.getText().toString();
            if (CommonUtils.isEmpty(mobile) || mobile.length() != 11) {
                Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_LONG).show();
                return;
            }
            // 查询账号下卡信息
            RequestCenter.fetchMobileCard(mobile, new ResponseHandler<List<FlowCardDomain>>() {
                @Override
                public void handError(String errorMessage) {
                    super.handError(errorMessage);
                }

                @Override
                public void handSuccess(List<FlowCardDomain> flowCardList) {
                    // An empty card list leaves the serial field untouched.
                    if (CommonUtils.isEmpty(flowCardList))
                        return;
                    if (flowCardList.size() == 1) {
                        FlowCardDomain domain = flowCardList.get(0);
                        String virtualNum = domain.getVirtualNum();
                        // 卡号赋值
                        serialNumEdit.setText(virtualNum);
                        // Puts the cursor after the last character so further typing appends to
                        // the filled number.
                        serialNumEdit.setSelection(virtualNum.length());
                    } else {
                        // 弹出选择列表
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        // Each blur that finds several cards builds a new sheet and a new chevron
                        // listener around the fresh list.
                        CardPickerFragment cardPickerFragment = new CardPickerFragment(flowCardList);
                        cardPickerFragment.show(fragmentManager, "TAG");
                        // show() only schedules the fragment transaction, so the listener is set
                        // before any row can be tapped.
                        cardPickerFragment.setOnItemClickListener(domain -> {
                            String virtualNum = domain.getVirtualNum();
                            // 卡号赋值
                            serialNumEdit.setText(virtualNum);
                            serialNumEdit.setSelection(virtualNum.length());
                            cardPickerFragment.dismiss();
                        });
                        Context context = getContext();
                        IconDrawable iconDrawable =
                                new IconDrawable(context, "fa-angle-right");
                        // setCompoundDrawables draws with the drawable's own bounds, so a 20 x 20
                        // dp box is set first; with empty bounds nothing would be drawn.
                        iconDrawable.setBounds(0, 0, CommonUtils.dip2px(context, 20), CommonUtils.dip2px(context, 20));
                        iconDrawable.color(getResources().getColor(R.color.color_primary));
                        serialNumEdit.setCompoundDrawables(null, null, iconDrawable, null);
                        // Only a tap on the right-hand chevron reopens the same picker with the
                        // same list; other positions are ignored.
                        serialNumEdit.setDrawableClickListener(position -> {
                            switch (position) {
                                case RIGHT:
                                    cardPickerFragment.show(fragmentManager, "TAG");
                                    break;
                            }
                        });
                    }

                }
            });

        });

        CheckBox userAgreement = viewRoot.findViewById(R.id.user_agreement);
        // Ticking the box, by hand or through the agreement sheet's confirm, enables the bind
        // button, and unticking disables it again.
        userAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            bindButton.setEnabled(isChecked);
        });
        String agreementText = "本人承诺已充分了解本产品的地域使用范围，并保证实名信息的真实性，详细阅读并同意";
        userAgreement.setText(agreementText);
        // The title is appended after the plain sentence as its own spanned text, so only the
        // title reacts to taps.
        SpannableString spannableString = new SpannableString("《用户使用条款》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Cancels the checkbox's pending click, so tapping the title opens the sheet
                // without also toggling the box.
                widget.cancelPendingInputEvents();
                UserAgreementFragment userAgreementFragment = new UserAgreementFragment();
                userAgreementFragment.show(getActivity().getSupportFragmentManager(), "TAG");
                userAgreementFragment.setOnConfirmListener(() -> {
                    // 确认同意协议
                    userAgreement.setChecked(true);
                    userAgreementFragment.dismiss();
                });
                userAgreementFragment.setOnCancelListener(() -> {
                    userAgreementFragment.dismiss();
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link styling, with no underline and a transparent paint
                // colour instead of the link colour.
                ds.setColor(Color.TRANSPARENT);
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_text_warn));
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        userAgreement.append(spannableString);
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        userAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Handed to the bind request's ResponseHandler: beforeRequest shows the loading sheet,
     * onFinally dismisses it, and onRequestFail toasts the error text.
     */
    class BindCardHandler extends AsyncFetchHandler {
        /**
         * Each bind tap creates a new handler, and with it a new loading sheet.
         */
        private final GlobalLoadingFragment globalLoadingFragment = new GlobalLoadingFragment();

        @Override
        public void beforeRequest() {
            globalLoadingFragment.show(getActivity().getSupportFragmentManager(), "TAG");

        }

        @Override
        public void onRequestFail(String errorMessage) {
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFinally() {
            globalLoadingFragment.dismiss();
        }

    }
}
