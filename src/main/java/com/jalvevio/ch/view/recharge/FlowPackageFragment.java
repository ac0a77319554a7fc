/*
 * Lists the flow card's packages for either the current or the next period, together with a
 * carrier-specific warning and a bar that appears while an order is in progress. Selecting a tab
 * writes the chosen tab type into the shared view model. Changes to either the tab LiveData or the
 * card index LiveData run refreshTabView, which rebuilds the list from the latest value of both.
 * refreshTabView filters the packages by tab, sorts them by card type, then package type, then
 * sale price, and copies the result into flowPackageList for the adapter. Each row's order button
 * opens OrderCashierFragment with the current card index and that row's package.
 */
package com.jalvevio.ch.view.recharge;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.CommonUtils;
import com.jalvevio.ch.model.recharge.CardIndexDomain;
import com.jalvevio.ch.model.recharge.FlowCardDomain;
import com.jalvevio.ch.model.recharge.FlowPackageDomain;
import com.jalvevio.ch.view.common.EmptySupportRecyclerView;
import com.jalvevio.ch.viewmodel.recharge.RechargeViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 流量包
 */
public class FlowPackageFragment extends Fragment {

    private View rootView;
    private TextView warnBriefView;
    private View blockedBarView;
    private EmptySupportRecyclerView mRecyclerView;

    private RechargeViewModel rechargeViewModel;
    /**
     * The adapter's backing list, refilled in place by refreshTabView.
     */
    private List<FlowPackageDomain> flowPackageList = new ArrayList<>();
    /**
     * Maps a tab position to its tab type. Its order must match the order in which the tabs are
     * added, so position 0 is CURRENT and position 1 is NEXT.
     */
    private List<PackageTabType> packageTabTypeList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageTabTypeList.add(PackageTabType.CURRENT);
        packageTabTypeList.add(PackageTabType.NEXT);
        rechargeViewModel = new ViewModelProvider(ChApplication.getApplication()).get(RechargeViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_flow_package, container, false);
        //风险提示文案
        warnBriefView = rootView.findViewById(R.id.warn_brief);
        //正在更换SIM卡激活的流量包
        blockedBarView = rootView.findViewById(R.id.blocked_bar);
        // The serial number is read when the bar is clicked, so it follows any card switch made
        // after the view was built.
        blockedBarView.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putString("serialNum", rechargeViewModel.getMainCardData().getValue());
            Navigation.findNavController(v).navigate(R.id.action_order_panel, args);
        });
        //Tab
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        // Tabs are added in PackageTabType declaration order, which is the same order as
        // packageTabTypeList.
        for (PackageTabType tabType : PackageTabType.values()) {
            tabLayout.addTab(tabLayout.newTab().setText(tabType.getLabel()));
        }
        // No listener is attached yet, so this only moves the selection and does not reach the
        // view model.
        tabLayout.getTabAt(0).select();
        //套餐Tab事件监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                rechargeViewModel.changePackageTab(packageTabTypeList.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Sets the shared tab to CURRENT each time the view is built, to match tab 0, because the
        // application-scoped view model may still hold NEXT from an earlier view.
        rechargeViewModel.changePackageTab(PackageTabType.CURRENT);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //获取控件-列表
        mRecyclerView = view.findViewById(R.id.package_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(new FlowPackageAdapter());
        mRecyclerView.setEmptyView(rootView.findViewById(R.id.empty_list));
        //切换监听
        rechargeViewModel.getPackageTabTypeData().observe(getViewLifecycleOwner(), new Observer<PackageTabType>() {
            @Override
            public void onChanged(PackageTabType packageTabType) {
                refreshTabView();
            }
        });
        //数据源
        rechargeViewModel.getCardIndexData().observe(getViewLifecycleOwner(), new Observer<CardIndexDomain>() {
            @Override
            public void onChanged(CardIndexDomain cardIndexDomain) {
                refreshTabView();
            }
        });
    }

    private void refreshTabView() {
        CardIndexDomain cardIndexDomain = rechargeViewModel.getCardIndexData().getValue();
        // With no index or no flow card it returns early and leaves whatever the views showed
        // before.
        if (cardIndexDomain == null) {
            return;
        }
        FlowCardDomain flowCardDomain = cardIndexDomain.getFlowCardDomain();
        if (flowCardDomain == null) {
            return;
        }
        //风险提示文案--电信：每月可解锁1次，移动：不可恢复，联通：一般1小时内恢复正常使用
        String providerCate = flowCardDomain.getProviderCate();
        String block_warn_brief = null;
        // A carrier other than these three, or a null carrier, leaves the text null. The warning
        // is then hidden whenever CommonUtils.isEmpty reports it empty.
        if ("UNICOM".equals(providerCate)) {
            block_warn_brief = "更换卡槽/设备会停机，一般1小时内恢复正常使用";
        } else if ("MOBILE".equals(providerCate)) {
            block_warn_brief = "更换卡槽、设备/插拔卡会停机，不可恢复";
        } else if ("TELECOM".equals(providerCate)) {
            block_warn_brief = "更换卡槽/设备会停机，每月可解锁1次";
        }
        warnBriefView.setText(block_warn_brief);
        warnBriefView.setVisibility(CommonUtils.isEmpty(block_warn_brief) ? View.GONE : View.VISIBLE);
        //激活流量包阻断bar
        blockedBarView.setVisibility(cardIndexDomain.getHaveOnWayOrder() ? View.VISIBLE : View.GONE);
        //数据源
        PackageTabType viewTabType = rechargeViewModel.getPackageTabTypeData().getValue();
        //过滤
        List<FlowPackageDomain> flowPackageDomainList = new ArrayList<>(flowCardDomain.getFlowPackages());
        Iterator<FlowPackageDomain> iterator = flowPackageDomainList.iterator();
        while (iterator.hasNext()) {
            FlowPackageDomain item = iterator.next();
            // The package type string must exactly match a PackageType constant name, or valueOf
            // throws IllegalArgumentException.
            PackageType packageType = PackageType.valueOf(item.getPackageType());
            // The CURRENT tab keeps TRY, BASIC and ATTACH packages. The NEXT tab keeps only
            // PACKAGE_NEXT. If the tab value is null, neither branch matches and every package
            // stays.
            if (PackageTabType.CURRENT == viewTabType && PackageType.PACKAGE_NEXT == packageType) {
                iterator.remove();
            } else if (PackageTabType.NEXT == viewTabType && PackageType.PACKAGE_NEXT != packageType) {
                iterator.remove();
            }
        }
        //处理成品数据
        Collections.sort(flowPackageDomainList, new Comparator<FlowPackageDomain>() {
            @Override
            public int compare(FlowPackageDomain o1, FlowPackageDomain o2) {
                if (!o1.getCardType().equals(o2.getCardType())) {
                    return CardType.valueOf(o1.getCardType()).index.compareTo(CardType.valueOf(o2.getCardType()).index);
                }
                if (!o1.getPackageType().equals(o2.getPackageType())) {
                    return PackageType.valueOf(o1.getPackageType()).index.compareTo(PackageType.valueOf(o2.getPackageType()).index);
                }
                return o1.getSalePrice().compareTo(o2.getSalePrice());
            }
        });
        flowPackageList.clear();
        flowPackageList.addAll(flowPackageDomainList);
        //刷新数据
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public enum PackageTabType {
        CURRENT("本期套餐"),
        NEXT("下期套餐"),
        ;
        private final String label;

        PackageTabType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * index sets the sort order. desc, backgroundId and textColorId style the package type badge
     * on a row.
     */
    enum PackageType {
        PACKAGE_TRY(0, "首充体验包", R.drawable.shape_package_type_try, R.color.package_try_color_text),
        PACKAGE_BASIC(1, "本期基础包", R.drawable.shape_package_type_basic, R.color.package_basic_color_text),
        PACKAGE_ATTACH(2, "本期叠加包", R.drawable.shape_package_type_attach, R.color.package_attach_color_text),
        PACKAGE_NEXT(3, "下期基础包", R.drawable.shape_package_type_next, R.color.package_next_color_text),
        ;

        public final Integer index;
        public final String desc;
        public final Integer backgroundId;
        public final Integer textColorId;

        PackageType(Integer index, String desc, Integer backgroundId, Integer textColorId) {
            this.index = index;
            this.desc = desc;
            this.backgroundId = backgroundId;
            this.textColorId = textColorId;
        }
    }

    /**
     * FLOW_CARD_MONTH has no label, background or colour. When it is bound, the adapter clears the
     * badge text and background.
     */
    enum CardType {
        FLOW_CARD_YEAR(0, "包年卡", R.drawable.shape_card_type_year, R.color.card_year_color_text),
        FLOW_CARD_HALF_YEAR(1, "半年卡", R.drawable.shape_card_type_halfyear, R.color.card_halfyear_color_text),
        FLOW_CARD_QUARTER(2, "季度卡", R.drawable.shape_card_type_quarter, R.color.card_quarter_color_text),
        FLOW_CARD_MONTH(3, null, null, null),
        ;

        public final Integer index;
        public final String desc;
        public final Integer backgroundId;
        public final Integer textColorId;

        CardType(Integer index, String desc, Integer backgroundId, Integer textColorId) {
            this.index = index;
            this.desc = desc;
            this.backgroundId = backgroundId;
            this.textColorId = textColorId;
        }
    }

    private class FlowPackageAdapter extends RecyclerView.Adapter<FlowPackageViewHolder> {
        @NonNull
        @Override
        public FlowPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FlowPackageViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull FlowPackageViewHolder holder, int position) {
            //从数据源获取数据
            FlowPackageDomain item = flowPackageList.get(position);
            //刷新UI
            boolean available = item.getAvailable();
            holder.packageNameText.setText(item.getPackageName());
            PackageType packageType = PackageType.valueOf(item.getPackageType());
            if (packageType != null) {
                if (packageType.desc != null) {
                    holder.packageTypeText.setText(packageType.desc);
                }
                if (packageType.textColorId != null) {
                    holder.packageTypeText.setTextColor(getResources().getColor(packageType.textColorId));
                }
                if (packageType.backgroundId != null) {
                    holder.packageTypeText.setBackground(getResources().getDrawable(packageType.backgroundId));
                }
            }
            CardType cardType = CardType.valueOf(item.getCardType());
            if (cardType != null) {
                // A type without a label or background clears those of the row's last package.
                if (cardType.desc != null) {
                    holder.cardTypeText.setText(cardType.desc);
                } else {
                    holder.cardTypeText.setText(null);
                }
                if (cardType.textColorId != null) {
                    holder.cardTypeText.setTextColor(getResources().getColor(cardType.textColorId));
                }
                if (cardType.backgroundId != null) {
                    holder.cardTypeText.setBackground(getResources().getDrawable(cardType.backgroundId));
                } else {
                    holder.cardTypeText.setBackground(null);
                }
            }
            if (available) {
                if (item.getValidDate() != null && item.getExpireDate() != null) {
                    // Uses the device's default locale. Example output: "有效期 03/05 14:30 至 04/04
                    // 14:30".
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
                    holder.packageBriefText.setText(String.format("有效期 %s 至 %s", format.format(item.getValidDate()), format.format(item.getExpireDate())));
                }
            } else {
                holder.packageBriefText.setText(item.getMessage());
            }
            holder.packageFlowSizeText.setText(CommonUtils.adaptFlowSize(item.getPackageFlow(), false));
            holder.packageFlowFlagText.setText(CommonUtils.adaptFlowFlag(item.getPackageFlow()));
            holder.packagePeriodText.setText(String.valueOf(item.getFlowPeriod()));
            holder.packagePriceText.setText(CommonUtils.getString(item.getSalePrice()));
            // The guide price is shown only when its string is not empty. Otherwise the text is
            // cleared so a recycled row does not show an old price.
            String guidPrice = CommonUtils.getString(item.getGuidePrice());
            if (CommonUtils.isNotEmpty(guidPrice)) {
                // 指导价加中划线
                SpannableString guidPriceSpannableString = new SpannableString(guidPrice);
                // The span covers the whole string, from 0 to its length.
                guidPriceSpannableString.setSpan(new StrikethroughSpan(), 0, guidPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.guidPriceText.setText(guidPriceSpannableString);
            } else {
                holder.guidPriceText.setText(null);
            }
            // An unavailable package gets a disabled button, so only available packages can open
            // the cashier.
            holder.orderPackageButton.setEnabled(available);
            holder.orderPackageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card index is read at click time, not at bind time, so the cashier gets
                    // the latest value.
                    CardIndexDomain cardIndexDomain = rechargeViewModel.getCardIndexData().getValue();
                    // Shown through the child fragment manager, so the cashier sheet is tied to
                    // this fragment.
                    new OrderCashierFragment(cardIndexDomain, item).show(getChildFragmentManager(), "TAG");
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty list gives zero rows.
            return flowPackageList == null ? 0 : flowPackageList.size();
        }
    }

    private class FlowPackageViewHolder extends RecyclerView.ViewHolder {
        //成员变量
        public final TextView packageNameText;
        public final TextView packageTypeText;
        public final TextView cardTypeText;
        public final TextView packageBriefText;
        public final TextView packageFlowSizeText;
        public final TextView packageFlowFlagText;
        public final TextView packagePeriodText;
        public final TextView packagePriceText;
        public final TextView guidPriceText;
        public final Button orderPackageButton;

        public FlowPackageViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_flow_package_item, parent, false));
            //初始化
            packageNameText = itemView.findViewById(R.id.package_name);
            packageTypeText = itemView.findViewById(R.id.package_type);
            cardTypeText = itemView.findViewById(R.id.card_type);
            packageBriefText = itemView.findViewById(R.id.package_brief);
            packageFlowSizeText = itemView.findViewById(R.id.package_flow_size);
            packageFlowFlagText = itemView.findViewById(R.id.package_flow_flag);
            packagePeriodText = itemView.findViewById(R.id.package_period);
            packagePriceText = itemView.findViewById(R.id.package_price);
            guidPriceText = itemView.findViewById(R.id.guid_price);
            orderPackageButton = itemView.findViewById(R.id.order_package_button);
        }
    }

}
