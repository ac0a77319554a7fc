/*
 * Shows one tab's orders for a serial number. It fetches the full list through
 * RequestCenter.fetchOrderList, narrows it to the page's TabType, and shows the result in a
 * RecyclerView with an empty view and pull-to-refresh. The fetch runs when the view is created and
 * again on each swipe. RefreshOrderHandler wraps each fetch in a loading dialog unless the swipe
 * spinner is already showing. handSuccess replaces flowOrderList and the adapter reads that field
 * on every bind, so the list and the adapter stay coupled. Each order card can expand to show more
 * details.
 */
package com.jalvevio.ch.view.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.joanzapata.iconify.widget.IconTextView;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.CommonUtils;
import com.jalvevio.ch.model.recharge.FlowOrderDomain;
import com.jalvevio.ch.network.AsyncFetchHandler;
import com.jalvevio.ch.network.RequestCenter;
import com.jalvevio.ch.network.ResponseHandler;
import com.jalvevio.ch.view.common.EmptySupportRecyclerView;
import com.jalvevio.ch.view.common.GlobalLoadingFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 套餐订单信息Tab内页
 */
public class OrderPanelItemFragment extends Fragment {

    /**
     * Each successful fetch replaces this list instead of filling it. On the ALL tab it becomes
     * the fetched object itself and may be null.
     */
    private List<FlowOrderDomain> flowOrderList = new ArrayList<>();

    private String serialNum;
    private OrderPanelFragment.TabType tabType;

    private EmptySupportRecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private View rootView;

    /**
     * Used by the system to recreate the page after a rotation or a restore, with the arguments
     * set below.
     */
    public OrderPanelItemFragment() {
    }

    /**
     * The values go into the arguments rather than into fields, so a page recreated through the
     * empty constructor reads the same values in onCreate.
     */
    public OrderPanelItemFragment(String serialNum, OrderPanelFragment.TabType tabType) {
        Bundle arguments = new Bundle();
        arguments.putString("serialNum", serialNum);
        arguments.putSerializable("tabType", tabType);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here. A page created without them gets null from getArguments()
        // and fails on this line.
        serialNum = getArguments().getString("serialNum");
        tabType = (OrderPanelFragment.TabType) getArguments().getSerializable("tabType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_panel_item, container, false);
        mSwipeRefreshLayout = rootView.findViewById(R.id.panel_swipe_refresh);
        // A swipe runs the same fetch. Because the spinner is already showing, beforeRequest skips
        // the loading dialog.
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshOrderList());
        mRecyclerView = rootView.findViewById(R.id.order_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        View emptyView = rootView.findViewById(R.id.empty_list);
        // The empty view is meant for lists with no rows. That includes a null list, for which
        // getItemCount reports 0.
        mRecyclerView.setEmptyView(emptyView);
        FlowOrderAdapter flowOrderAdapter = new FlowOrderAdapter();
        mRecyclerView.setAdapter(flowOrderAdapter);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The first fetch waits until the view exists, because both callbacks touch mRecyclerView
        // and mSwipeRefreshLayout. It runs again each time the view is recreated.
        refreshOrderList();
    }

    /**
     * A new RefreshOrderHandler is created for every call, so each fetch gets its own loading
     * dialog. Both outcomes stop the swipe spinner if it is running.
     */
    private void refreshOrderList() {
        RequestCenter.fetchOrderList(serialNum, new ResponseHandler<List<FlowOrderDomain>>(new RefreshOrderHandler()) {
            @Override
            public void handSuccess(List<FlowOrderDomain> data) {
                // flowOrderList is null after a null fetch on the ALL tab.
                if (flowOrderList != null) {
                    flowOrderList.clear();
                }
                // Example: the COMPLETE tab keeps only ORDER_EXPIRE and ORDER_REFUND orders, and
                // the CHARGE_DEALING tab keeps only orders whose status is "CHARGE_DEALING".
                // ORDER_VALID, WAIT_BUYER_PAY and ORDER_CLOSED orders appear only on ALL.
                if (OrderPanelFragment.TabType.ALL == tabType) {
                    flowOrderList = data;
                } else if (OrderPanelFragment.TabType.COMPLETE == tabType) {
                    flowOrderList = filterOrder(data, Arrays.asList(OrderStatus.ORDER_EXPIRE.name(), OrderStatus.ORDER_REFUND.name()));
                } else {
                    // Only CHARGE_DEALING and WAIT_EFFECT reach this branch, and their constant
                    // names equal OrderStatus names.
                    flowOrderList = filterOrder(data, Arrays.asList(tabType.name()));
                }
                // The whole list is redrawn, because the field may now point to a different list
                // object.
                mRecyclerView.getAdapter().notifyDataSetChanged();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void handError(String errorMsg) {
                // On error the previous rows stay on screen and the message shows as a long toast.
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Keeps orders whose status is in statusList and works on a copy, so the fetched list is never
     * changed. Empty or null input gives an empty list.
     */
    private List<FlowOrderDomain> filterOrder(List<FlowOrderDomain> orderList, List<String> statusList) {
        List<FlowOrderDomain> filterOrderList = orderList == null ? new ArrayList<>() : new ArrayList<>(orderList);
        Iterator<FlowOrderDomain> iterator = filterOrderList.iterator();
        while (iterator.hasNext()) {
            FlowOrderDomain order = iterator.next();
            // An order with a null status is dropped, because none of the status lists here
            // contains null.
            if (!statusList.contains(order.getOrderStatus())) {
                iterator.remove();
            }
        }
        return filterOrderList;
    }

    private class FlowOrderAdapter extends RecyclerView.Adapter<FlowOrderViewHolder> {
        @Override
        public FlowOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FlowOrderViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(FlowOrderViewHolder holder, int position) {
            // flowOrderList is never null here: getItemCount returns 0 for a null list, so no row
            // is bound.
            FlowOrderDomain flowOrder = flowOrderList.get(position);
            holder.packageNameView.setText(flowOrder.getPackageName());
            // valueOf needs the status string to match a constant name exactly. Any other string
            // throws IllegalArgumentException, and null throws NullPointerException.
            OrderStatus orderStatus = OrderStatus.valueOf(flowOrder.getOrderStatus());
            holder.orderStatusView.setText(orderStatus.label);
            holder.orderStatusView.setTextColor(getResources().getColor(R.color.color_text_base_inverse));
            // Each of the seven statuses falls into exactly one of these three groups, so every
            // bind sets a background and a recycled card never keeps the previous order's shape.
            if (OrderStatus.WAIT_BUYER_PAY == orderStatus || OrderStatus.ORDER_CLOSED == orderStatus
                    || OrderStatus.ORDER_EXPIRE == orderStatus || OrderStatus.ORDER_REFUND == orderStatus) {
                holder.orderStatusView.setBackground(getResources().getDrawable(R.drawable.shape_order_status_expire));
            } else if (OrderStatus.WAIT_EFFECT == orderStatus || OrderStatus.CHARGE_DEALING == orderStatus) {
                holder.orderStatusView.setBackground(getResources().getDrawable(R.drawable.shape_order_status_wait));
            } else if (OrderStatus.ORDER_VALID == orderStatus) {
                holder.orderStatusView.setBackground(getResources().getDrawable(R.drawable.shape_order_status_valid));
            }
            holder.orderNoView.setText(String.format("订单号：%s", flowOrder.getOrderNo()));
            holder.orderAmountView.setText(flowOrder.getPayAmount().toString());
            // Order time shows seconds, while the validity range below shows minutes. Both use the
            // device's default locale and time zone.
            holder.orderTimeView.setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(flowOrder.getOrderTime()));
            holder.serialNumView.setText(String.format("卡板号：%s", flowOrder.getVirtualNum()));
            SimpleDateFormat validDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.validTimeView.setText(String.format("有效期：%s 至 %s",
                    validDateFormat.format(flowOrder.getValidDate()),
                    validDateFormat.format(flowOrder.getExpireDate())));
            // The result has the form "已使用：<size><unit>/共<size><unit>". Size and unit come from
            // CommonUtils separately for used and total flow.
            holder.flowUsageView.setText(String.format("已使用：%s%s/共%s%s",
                    CommonUtils.adaptFlowSize(flowOrder.getFlowUsed(), true),
                    CommonUtils.adaptFlowFlag(flowOrder.getFlowUsed()),
                    CommonUtils.adaptFlowSize(flowOrder.getFlowTotal(), true),
                    CommonUtils.adaptFlowFlag(flowOrder.getFlowTotal())));
        }

        @Override
        public int getItemCount() {
            // Reporting 0 for a null list keeps onBindViewHolder from reading a null list.
            return flowOrderList == null ? 0 : flowOrderList.size();
        }
    }

    /**
     * Looks up the card's views once per inflated card rather than on every bind.
     */
    private class FlowOrderViewHolder extends RecyclerView.ViewHolder {
        private TextView packageNameView;
        private TextView orderStatusView;
        private TextView orderNoView;
        private TextView orderAmountView;
        private TextView orderTimeView;
        private TextView serialNumView;
        private TextView validTimeView;
        private TextView flowUsageView;

        public FlowOrderViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_flow_order_item, parent, false));
            packageNameView = itemView.findViewById(R.id.package_name);
            orderStatusView = itemView.findViewById(R.id.order_status);
            orderNoView = itemView.findViewById(R.id.order_no);
            orderAmountView = itemView.findViewById(R.id.order_amount);
            orderTimeView = itemView.findViewById(R.id.order_time);
            serialNumView = itemView.findViewById(R.id.serial_num);
            validTimeView = itemView.findViewById(R.id.valid_time);
            flowUsageView = itemView.findViewById(R.id.flow_usage);
            LinearLayout moreInfoView = itemView.findViewById(R.id.more_info);
            Button toggleMoreButton = itemView.findViewById(R.id.toggle_more_button);
            IconTextView toggleMoreIcon = itemView.findViewById(R.id.toggle_more_icon);
            // The expanded state belongs to the card view, not to the order. onBindViewHolder does
            // not reset it, so a recycled card keeps it. Any visibility other than GONE or VISIBLE
            // leaves the card unchanged.
            toggleMoreButton.setOnClickListener(view -> {
                switch (moreInfoView.getVisibility()) {
                    case View.GONE:
                        moreInfoView.setVisibility(View.VISIBLE);
                        toggleMoreIcon.setText("{fa-angle-down}");
                        break;
                    case View.VISIBLE:
                        moreInfoView.setVisibility(View.GONE);
                        toggleMoreIcon.setText("{fa-angle-right}");
                        break;
                }
            });
        }
    }

    /**
     * The constant names must match the orderStatus strings sent by the server, because binding
     * looks them up with valueOf. The label is the text shown on the card.
     */
    enum OrderStatus {
        WAIT_BUYER_PAY("待支付"),
        ORDER_CLOSED("已关闭"),
        WAIT_EFFECT("待生效"),
        ORDER_REFUND("已退款"),
        CHARGE_DEALING("处理中"),
        ORDER_VALID("生效中"),
        ORDER_EXPIRE("已过期");
        private final String label;
        OrderStatus(String label) {
            this.label = label;
        }
    }

    /**
     * Shows a loading dialog before a fetch and removes it when the fetch ends, whatever the
     * outcome.
     */
    private class RefreshOrderHandler extends AsyncFetchHandler {

        private GlobalLoadingFragment globalLoadingFragment;

        RefreshOrderHandler() {
            globalLoadingFragment = new GlobalLoadingFragment();
        }

        @Override
        public void beforeRequest() {
            // During a pull-to-refresh the swipe spinner is already showing, so the dialog is
            // skipped and only one indicator appears.
            if (!mSwipeRefreshLayout.isRefreshing()) {
                globalLoadingFragment.show(getActivity().getSupportFragmentManager(), "");
            }
        }

        @Override
        public void onFinally() {
            // Dismisses only a dialog that was shown, even if its window is not drawn yet. After a
            // pull-to-refresh, beforeRequest never showed it.
            if (globalLoadingFragment.isAdded()) {
                globalLoadingFragment.dismiss();
            }
        }
    }

}
