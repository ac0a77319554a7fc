/*
 * Shows one tab of a data-allowance card, either the current billing period or the next one,
 * chosen by a FlowRemainTabType passed through the fragment arguments. onCreate reads that type
 * and gets RechargeViewModel from the application's ViewModelStore, so every tab and the other
 * recharge screens share one instance. onViewCreated observes the card index data and, on each
 * update, fills in the card number, usage summary, remaining or pre-ordered amount, percentage or
 * period count, and validity tooltip for this tab's type. The switch button opens the
 * CardSwitchFragment dialog.
 */
package com.jalvevio.ch.view.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.CommonUtils;
import com.jalvevio.ch.model.recharge.CardProductDomain;
import com.jalvevio.ch.model.recharge.FlowCardDomain;
import com.jalvevio.ch.viewmodel.recharge.RechargeViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FlowRemainTabFragment extends Fragment {

    /**
     * Static and shared by all tabs; it is used only inside LiveData observers, which run on the
     * main thread. It prints month and day only, for example 03/07.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");

    /**
     * The constant decides which card fields each branch of the observer reads.
     */
    public enum FlowRemainTabType {
        CURRENT("本期流量"), NEXT("下期流量");

        private final String label;

        FlowRemainTabType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private FlowRemainTabType flowRemainTabType;
    private RechargeViewModel rechargeViewModel;

    /**
     * Used by the system to recreate the tab after a rotation or a restore, with the arguments
     * set below.
     */
    public FlowRemainTabFragment() {
    }

    /**
     * The type goes into the arguments bundle rather than a field, so it survives recreation
     * through the no-argument constructor and is read back in onCreate.
     */
    public FlowRemainTabFragment(FlowRemainTabType flowRemainTabType) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("flowRemainTabType", flowRemainTabType);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by the one-argument constructor or restored by the system.
        flowRemainTabType = (FlowRemainTabType) getArguments().getSerializable("flowRemainTabType");
        // Scoped to the application, not to this fragment, so card data loaded elsewhere is seen
        // here.
        rechargeViewModel = new ViewModelProvider(ChApplication.getApplication()).get(RechargeViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flow_remain_item, container, false);

        view.<Button>findViewById(R.id.switch_card_button).setOnClickListener(v -> {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Flushes pending show and dismiss transactions so that isAdded reflects the latest
            // state and a quick second tap does not show the same dialog instance twice.
            fragmentManager.executePendingTransactions();
            CardSwitchFragment cardSwitchFragment = CardSwitchFragment.getInstance();
            if (!cardSwitchFragment.isAdded()) {
                cardSwitchFragment.show(fragmentManager, "");
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Bound to the view lifecycle, so the captured view is never updated after onDestroyView.
        rechargeViewModel.getCardIndexData().observe(getViewLifecycleOwner(), cardIndex -> {
            FlowCardDomain flowCardDomain = cardIndex.getFlowCardDomain();
            // With no flow card the update is skipped and the views keep their previous values.
            if (flowCardDomain == null) {
                return;
            }

            List<CardProductDomain> cardList = cardIndex.getCardList();
            // Switching is enabled only when the card list has entries.
            view.<Button>findViewById(R.id.switch_card_button).setEnabled(CommonUtils.isNotEmpty(cardList));

            view.<TextView>findViewById(R.id.card_num).setText(flowCardDomain.getVirtualNum());

            Integer usedTotal = flowCardDomain.getUsedTotal();
            Integer flowTotal = flowCardDomain.getFlowTotal();
            // CURRENT shows used and total, each with its own unit. NEXT shows fixed text. Empty
            // text is reached only if the type is neither, for example null.
            String flowUsedBriefText = this.flowRemainTabType == FlowRemainTabType.CURRENT
                    ? String.format("本周期累计使用%s%s/共%s%s",
                            CommonUtils.adaptFlowSize(usedTotal, false), CommonUtils.adaptFlowFlag(usedTotal),
                            CommonUtils.adaptFlowSize(flowTotal, false), CommonUtils.adaptFlowFlag(flowTotal))
                    : this.flowRemainTabType == FlowRemainTabType.NEXT
                            ? "下周期预约订购流量" : "";
            view.<TextView>findViewById(R.id.flow_used_brief).setText(flowUsedBriefText);

            TextView flowLeftSizeTextView = view.findViewById(R.id.flow_left_size);
            TextView flowLeftFlagTextView = view.findViewById(R.id.flow_left_flag);
            if (this.flowRemainTabType == FlowRemainTabType.CURRENT) {
                Integer leftTotal = flowCardDomain.getLeftTotal();
                flowLeftSizeTextView.setText(CommonUtils.adaptFlowSize(leftTotal, true));
                flowLeftFlagTextView.setText(CommonUtils.adaptFlowFlag(leftTotal));
            } else if (this.flowRemainTabType == FlowRemainTabType.NEXT) {
                Integer nextBillFlowTotal = flowCardDomain.getNextBillFlowTotal();
                flowLeftSizeTextView.setText(CommonUtils.adaptFlowSize(nextBillFlowTotal, true));
                flowLeftFlagTextView.setText(CommonUtils.adaptFlowFlag(nextBillFlowTotal));
            }

            Integer leftPercent = flowCardDomain.getLeftPercent();
            Integer nextOrderCount = flowCardDomain.getNextOrderCount();
            TextView flowBillTextView = view.findViewById(R.id.flow_bill);
            String billText = "";
            if (this.flowRemainTabType == FlowRemainTabType.CURRENT) {
                // A missing percentage is shown as 0%.
                if (leftPercent == null) {
                    leftPercent = 0;
                }
                billText = String.format("%d%% 剩余", leftPercent);
            } else if (this.flowRemainTabType == FlowRemainTabType.NEXT) {
                // A missing order count is shown as zero periods.
                if (nextOrderCount == null) {
                    nextOrderCount = 0;
                }
                billText = String.format("共%d期 待生效", nextOrderCount);
            }
            flowBillTextView.setText(billText);

            TextView flowValidPeriodTextView = view.findViewById(R.id.tooltip_text);
            Date validDate = flowCardDomain.getValidDate();
            Date nextValidDate = flowCardDomain.getNextValidDate();
            String tooltipText;
            // Each tab uses its own start date; when that date is null, the generic notice in the
            // else branch is shown instead.
            if (this.flowRemainTabType == FlowRemainTabType.CURRENT && validDate != null) {
                Date expireDate = flowCardDomain.getExpireDate();
                // The day count is intervalDay minus one; if intervalDay returns 5, the text says
                // 4.
                tooltipText = String.format("有效期%s~%s，剩余流量将在%d天后失效",
                        dateFormat.format(validDate), dateFormat.format(expireDate),
                        CommonUtils.intervalDay(new Date(), expireDate) - 1L);
            } else if (this.flowRemainTabType == FlowRemainTabType.NEXT && nextValidDate != null) {
                Date nextExpireDate = flowCardDomain.getNextExpireDate();
                tooltipText = String.format("有效期%s~%s，预购流量将在%d天后生效",
                        dateFormat.format(nextValidDate), dateFormat.format(nextExpireDate),
                        CommonUtils.intervalDay(new Date(), nextValidDate) - 1L);
            } else {
                tooltipText = "每个账单周期内仅可订购一次基础包，请谨慎选择";
            }
            flowValidPeriodTextView.setText(tooltipText);
        });
    }
}
