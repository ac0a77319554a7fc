package com.jalvevio.ch.view.recharge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.CommonUtils;
import com.jalvevio.ch.model.recharge.CardIndexDomain;
import com.jalvevio.ch.model.recharge.FlowCardDomain;
import com.jalvevio.ch.viewmodel.recharge.RechargeViewModel;

/**
 * Shows the flow card's state, copies its virtual number, and opens the real-name auth dialog when
 * it is needed.
 */
public class CardStateFragment extends Fragment {

    private CardAuthFragment cardAuthFragment;
    private TextView cardStateView;
    private TextView stateBriefView;
    private Button copyTextButton;
    private RechargeViewModel rechargeViewModel;

    /**
     * Names must match the server's status strings exactly. valueOf throws
     * IllegalArgumentException for any other string.
     */
    public enum CardStatus {

        READY, USING, SHUTDOWN, DESTROY

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rechargeViewModel =
                new ViewModelProvider(ChApplication.getApplication()).get(RechargeViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_state, container, false);
        cardStateView = view.findViewById(R.id.card_state);
        stateBriefView = view.findViewById(R.id.state_brief);
        copyTextButton = view.findViewById(R.id.copy_button);
        copyTextButton.setOnClickListener(v -> {
            // Copies the virtual number of the card currently held in the shared model.
            CardIndexDomain cardIndexDomain = rechargeViewModel.getCardIndexData().getValue();
            ClipboardManager cm =
                    (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("MAIN_CARD",
                    cardIndexDomain.getFlowCardDomain().getVirtualNum()));
            Toast.makeText(getContext(), "复制成功", Toast.LENGTH_LONG).show();
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentActivity mainActivity = getActivity();
        // The view is the owner, so updates keep arriving for as long as this view lives.
        rechargeViewModel.getCardIndexData().observe(getViewLifecycleOwner(), new Observer<CardIndexDomain>() {
            final Resources resources = mainActivity.getResources();

            @Override
            public void onChanged(CardIndexDomain cardIndexDomain) {
                FlowCardDomain flowCardDomain = cardIndexDomain.getFlowCardDomain();
                // With no card, the views and the copy button keep whatever state they had.
                if (flowCardDomain == null) {
                    return;
                }

                copyTextButton.setEnabled(true);
                // Only the unauthenticated state below opens the auth dialog from the brief.
                stateBriefView.setOnClickListener(null);

                boolean recharged = flowCardDomain.getRecharged();
                boolean activated = flowCardDomain.getActivated();
                boolean realNameAuth = flowCardDomain.getRealNameAuth();
                CardStatus cardStatus = CardStatus.valueOf(flowCardDomain.getCardStatus());

                // A recharged, unauthenticated card that is not destroyed opens the auth dialog on
                // every update.
                if (recharged && !realNameAuth && cardStatus != CardStatus.DESTROY) {
                    guideCardAuth();
                }

                /*
                 * 以下为流量卡状态判断
                 */
                if (CardStatus.DESTROY == cardStatus) {
                    cardStateView.setText("已销户");
                    cardStateView.setTextColor(resources.getColor(R.color.color_text_body));
                    stateBriefView.setText("此卡已销户停用");
                    stateBriefView.setTextColor(resources.getColor(R.color.color_text_minor));
                } else if (!Boolean.TRUE.equals(recharged)) {
                    cardStateView.setText("待激活");
                    cardStateView.setTextColor(resources.getColor(R.color.color_state_initial));
                    stateBriefView.setText("订购套餐完成激活");
                    stateBriefView.setTextColor(resources.getColor(R.color.color_text_minor));
                } else if (!Boolean.TRUE.equals(realNameAuth)) {
                    cardStateView.setText("未实名");
                    cardStateView.setTextColor(resources.getColor(R.color.color_text_error_highlight));
                    stateBriefView.setText("开始实名≫");
                    stateBriefView.setTextColor(resources.getColor(R.color.color_primary));
                    // Only this branch sets a click listener; the others keep it cleared.
                    stateBriefView.setOnClickListener(v -> guideCardAuth());
                } else if (Boolean.TRUE.equals(activated) && CardStatus.READY != cardStatus) {
                    if (CardStatus.USING == cardStatus) {
                        cardStateView.setText("使用中");
                        cardStateView.setTextColor(resources.getColor(R.color.color_primary));
                        stateBriefView.setText("如不能上网请联系客服");
                        stateBriefView.setTextColor(resources.getColor(R.color.color_text_minor));
                    } else if (CardStatus.SHUTDOWN == cardStatus) {
                        cardStateView.setText("已停机");
                        cardStateView.setTextColor(resources.getColor(R.color.color_text_error_highlight));
                        // The disable remark is shown, or the fallback text when it is null.
                        stateBriefView.setText(CommonUtils.getIfNull(flowCardDomain.getDisableRemark(), "停机原因：未知"));
                        stateBriefView.setTextColor(resources.getColor(R.color.color_text_minor));
                    } else {
                        // With the four current values only USING and SHUTDOWN get this far. This
                        // branch covers any value added later.
                        cardStateView.setText("未知");
                        cardStateView.setTextColor(resources.getColor(R.color.color_text_disabled));
                        stateBriefView.setText("--");
                        stateBriefView.setTextColor(resources.getColor(R.color.color_text_minor));
                    }
                } else {
                    cardStateView.setText("待激活");
                    cardStateView.setTextColor(resources.getColor(R.color.color_state_initial));
                    stateBriefView.setText("订购套餐完成激活");
                    stateBriefView.setTextColor(resources.getColor(R.color.color_text_minor));
                }
            }
        });
    }

    private void guideCardAuth() {
        // One dialog instance is reused across updates.
        if (cardAuthFragment == null) {
            cardAuthFragment = new CardAuthFragment();
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // show() commits asynchronously. Flushing pending transactions makes isAdded() reflect a
        // show issued just before, so quick successive updates do not show the dialog twice.
        fragmentManager.executePendingTransactions();
        if (!cardAuthFragment.isAdded()) {
            cardAuthFragment.show(fragmentManager, "TAG");
        }
    }
}
