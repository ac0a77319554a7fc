/*
 * Bottom-sheet checkout for buying one flow package for the current card. The card index and
 * package come either straight from the constructor or, after recreation, from JSON strings in the
 * arguments. The sheet shows the price and a description with its bracketed parts highlighted, and
 * preselects wallet or WeChat payment based on the balance. Confirm places the order behind a
 * loading dialog. Wallet orders are checked at once; MWEB orders open OrderPaymentFragment and are
 * checked when it reports finish, or closed when launching fails. A PAY_SUCCESS result refreshes
 * the shared RechargeViewModel and dismisses the sheet.
 */
package com.jalvevio.ch.view.recharge;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.CommonUtils;
import com.jalvevio.ch.model.recharge.CardIndexDomain;
import com.jalvevio.ch.model.recharge.FlowCardDomain;
import com.jalvevio.ch.model.recharge.FlowPackageDomain;
import com.jalvevio.ch.model.recharge.OrderFlowDomain;
import com.jalvevio.ch.model.recharge.PaymentResultDomain;
import com.jalvevio.ch.network.RequestCenter;
import com.jalvevio.ch.network.ResponseHandler;
import com.jalvevio.ch.view.common.GlobalLoadingFragment;
import com.jalvevio.ch.viewmodel.recharge.RechargeViewModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderCashierFragment extends BottomSheetDialogFragment {

    /**
     * Taken from the application scope in onCreate, so refreshIndex updates every screen observing
     * it.
     */
    RechargeViewModel rechargeViewModel;

    /**
     * Set by the constructor, or parsed from the arguments in onCreate after recreation.
     */
    private CardIndexDomain cardIndexDomain;
    private FlowPackageDomain flowPackageDomain;

    /**
     * These three views are assigned at the end of onCreateView and read by onViewCreated and the
     * confirm listener.
     */
    private TextView packageDescView;
    private TextView payAmountView;
    private RadioGroup payTypeRadioGroup;

    /**
     * Used by the system to recreate the sheet after a rotation or a restore, with the arguments
     * set below.
     */
    public OrderCashierFragment() {
    }

    /**
     * The objects are kept directly and also serialized to JSON with fastjson, so a
     * system-recreated instance can rebuild them.
     */
    public OrderCashierFragment(CardIndexDomain cardIndexDomain, FlowPackageDomain flowPackageDomain) {
        this.cardIndexDomain = cardIndexDomain;
        this.flowPackageDomain = flowPackageDomain;
        Bundle arguments = new Bundle();
        arguments.putString("cardIndexDomain", JSONObject.toJSONString(cardIndexDomain));
        arguments.putString("flowPackageDomain", JSONObject.toJSONString(flowPackageDomain));
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are parsed only when the constructor did not set the fields, which is the
        // recreation case.
        if (cardIndexDomain == null) {
            cardIndexDomain = JSONObject.parseObject(getArguments().getString("cardIndexDomain"), CardIndexDomain.class);
            flowPackageDomain = JSONObject.parseObject(getArguments().getString("flowPackageDomain"), FlowPackageDomain.class);
        }
        // Back presses and outside touches cannot close the sheet; only the cancel button or a
        // successful payment does.
        setCancelable(false);
        // setStyle takes effect only when called before the dialog is created, which is why it is
        // done here.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        rechargeViewModel = new ViewModelProvider(ChApplication.getApplication()).get(RechargeViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_cashier, container, false);
        FragmentActivity activity = getActivity();
        // Loading and payment dialogs go on the activity's manager, not this fragment's child
        // manager.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        view.<Button>findViewById(R.id.cancel_button).setOnClickListener(v -> dismiss());

        view.<Button>findViewById(R.id.confirm_button).setOnClickListener(v -> {
            FlowCardDomain flowCardDomain = cardIndexDomain.getFlowCardDomain();
            // onCreateView always checks one button. Its tag holds the pay type sent to the server
            // and compared with BALANCE and MWEB below.
            RadioButton button = view.findViewById(payTypeRadioGroup.getCheckedRadioButtonId());
            String payType = button.getTag().toString();
            String serialNum = flowCardDomain.getSerialNum();
            String packageCode = flowPackageDomain.getPackageCode();
            GlobalLoadingFragment globalLoadingFragment = new GlobalLoadingFragment();
            // Dismissed in both handSuccess and handError of the order request.
            globalLoadingFragment.show(fragmentManager, "TAG");
            // Quantity is always 1, matching purchaseQuantity used for the displayed amount.
            RequestCenter.applyOrderFlow(serialNum, packageCode, payType, 1, new ResponseHandler<OrderFlowDomain>() {
                @Override
                public void handSuccess(OrderFlowDomain response) {
                    globalLoadingFragment.dismiss();
                    String orderNo = response.getOrderNo();
                    // Any pay type other than BALANCE or MWEB ends here, with the loading dialog
                    // gone and the sheet still open.
                    if ("BALANCE".equals(payType)) {
                        RequestCenter.checkFlowPayment(orderNo, true, new ResponseHandler<PaymentResultDomain>() {
                            @Override
                            public void handSuccess(PaymentResultDomain response) {
                                // Any other status leaves the sheet open without a message.
                                if ("PAY_SUCCESS".equals(response.getPaymentStatus())) {
                                    rechargeViewModel.refreshIndex(serialNum, null);
                                    OrderCashierFragment.this.dismiss();
                                }
                            }

                            @Override
                            public void handError(String errorMsg) {
                                Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if ("MWEB".equals(payType)) {
                        // The server's payData is read as a fastjson object; its mwebUrl is what
                        // the payment dialog loads.
                        JSONObject payData = (JSONObject) response.getPayData();
                        String mwebUrl = payData.getString("mwebUrl");
                        OrderPaymentFragment orderPaymentFragment = new OrderPaymentFragment(mwebUrl);
                        orderPaymentFragment.show(fragmentManager, "TAG");
                        // The handler is attached after show; its callbacks fire only later, once
                        // the payment flow reports back.
                        orderPaymentFragment.setPaymentProcessHandler(new OrderPaymentFragment.PaymentProcessHandler() {
                            @Override
                            public void onPaymentFinish() {
                                RequestCenter.checkFlowPayment(orderNo, true, new ResponseHandler<PaymentResultDomain>() {
                                    @Override
                                    public void handSuccess(PaymentResultDomain response) {
                                        if ("PAY_SUCCESS".equals(response.getPaymentStatus())) {
                                            rechargeViewModel.refreshIndex(serialNum, null);
                                            OrderCashierFragment.this.dismiss();
                                        }
                                        // The payment dialog closes on every outcome, but the
                                        // cashier closes only on success, so the user can try
                                        // again.
                                        orderPaymentFragment.dismiss();
                                    }

                                    @Override
                                    public void handError(String errorMsg) {
                                        Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
                                        orderPaymentFragment.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onApplyFail() {
                                Toast.makeText(activity, "呼出微信支付终端失败", Toast.LENGTH_LONG).show();
                                // The unpaid order is closed on the server with no response
                                // handler.
                                RequestCenter.closeFlowOrder(orderNo, null);
                                orderPaymentFragment.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void handError(String errorMsg) {
                    globalLoadingFragment.dismiss();
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
                }
            });
        });

        //********************** 订单支付方式选项 ****************************/
        BigDecimal accountBalance = cardIndexDomain.getAccountBalance();
        RadioButton balancePay = view.findViewById(R.id.balance_pay);
        SpannableString balanceDesc = new SpannableString(String.format("钱包支付（余额￥%s）", accountBalance));
        balanceDesc.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.color_text_caption)), 4, balanceDesc.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        balancePay.setText(balanceDesc);
        RadioButton wxPay = view.findViewById(R.id.wx_pay);
        RadioButton aliPay = view.findViewById(R.id.ali_pay);
        // Alipay is never selectable.
        aliPay.setEnabled(false);

        // A balance below the sale price disables the wallet and preselects WeChat; an equal
        // balance still allows the wallet. For example, a balance of 5.00 against a price of 9.90
        // selects WeChat.
        if (accountBalance.compareTo(flowPackageDomain.getSalePrice()) < 0) {
            wxPay.setChecked(true);
            balancePay.setEnabled(false);
        } else {
            balancePay.setChecked(true);
        }

        payAmountView = view.findViewById(R.id.pay_amount);
        packageDescView = view.findViewById(R.id.package_desc);
        payTypeRadioGroup = view.findViewById(R.id.pay_type);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        // The quantity is fixed at one, so the amount is the sale price printed with two decimals;
        // for example, 9.9 becomes "9.90".
        Integer purchaseQuantity = 1;
        BigDecimal salePrice = flowPackageDomain.getSalePrice();
        payAmountView.setText(new DecimalFormat("0.00").format(
                salePrice.multiply(new BigDecimal(purchaseQuantity))));

        String template = "您购买的套餐为%s【%s】，套餐包含%s%s通用流量。套餐生效日期为【%s】，未使用完的流量将在【%s】过期失效。";
        // valueOf throws IllegalArgumentException if the package type string is not the name of a
        // PackageType constant.
        String packageDesc = String.format(template,
                cardIndexDomain.getFlowCardDomain().getProductName(),
                FlowPackageFragment.PackageType.valueOf(flowPackageDomain.getPackageType()).desc,
                CommonUtils.adaptFlowSize(flowPackageDomain.getPackageFlow(), true),
                CommonUtils.adaptFlowFlag(flowPackageDomain.getPackageFlow()),
                dateFormat.format(flowPackageDomain.getValidDate()),
                dateFormat.format(flowPackageDomain.getExpireDate()));
        // The non-greedy group matches each 【…】 segment, brackets included; the template supplies
        // three of them: package type, start date and expiry date.
        Pattern pattern = Pattern.compile("(【(.*?)】)");
        Matcher matcher = pattern.matcher(packageDesc);
        SpannableString spannableString = new SpannableString(packageDesc);
        // A zero-length span at the start indents only the first line by 70 pixels, with later
        // lines at zero.
        spannableString.setSpan(new LeadingMarginSpan.Standard(70, 0), 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        while (matcher.find()) {
            spannableString.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.color_text_error)),
                    matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        packageDescView.setText(spannableString);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        bottomSheetDialog.setOnShowListener(dialog -> {
            BottomSheetDialog bsDialog = (BottomSheetDialog) dialog;
            // design_bottom_sheet is the container that BottomSheetDialog wraps around the
            // content; the behavior is attached to it.
            FrameLayout frameLayout = bsDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(frameLayout);
            // keep the sheet expanded whenever the user starts dragging it
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
            // With collapsing skipped, a sheet that is dragged down goes from expanded straight to
            // hidden, and the sheet opens fully expanded.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return bottomSheetDialog;
    }
}
