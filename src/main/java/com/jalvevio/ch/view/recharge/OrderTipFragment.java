/*
 * Builds five fixed tips in code and appends them to the tip_container view. Each tip is a
 * TextView with a small square icon at its top-left, and in most tips part of the text is drawn in
 * a highlight colour. onCreateView stores the container, and onViewCreated fills it, so the tips
 * are added again each time the view is created.
 */
package com.jalvevio.ch.view.recharge;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalvevio.ch.R;
import com.jalvevio.ch.view.common.TopLeftGravityDrawable;

import java.util.ArrayList;
import java.util.List;

public class OrderTipFragment extends Fragment {

    private LinearLayout tipContainerView;

    public OrderTipFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_tip, container, false);
        tipContainerView = rootView.findViewById(R.id.tip_container);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final int tipTextColor = getResources().getColor(R.color.color_text_body);
        int highlightColor = getResources().getColor(R.color.color_text_error_highlight);
        // One span object is attached to several strings. It only sets a text colour, so each
        // string draws with it independently.
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(highlightColor);
        Drawable tipItemIcon = ContextCompat.getDrawable(getContext(), R.drawable.shape_square_tip_item);
        TopLeftGravityDrawable topLeftGravityDrawable = new TopLeftGravityDrawable(tipItemIcon);
        // setCompoundDrawablesWithIntrinsicBounds later resets the wrapper's bounds from its own
        // intrinsic size. The inner icon keeps the bounds set here.
        tipItemIcon.setBounds(0, 0, tipItemIcon.getIntrinsicWidth(), tipItemIcon.getIntrinsicHeight());
        topLeftGravityDrawable.setBounds(0, 0, tipItemIcon.getIntrinsicWidth(), tipItemIcon.getIntrinsicHeight());
        List<TextView> tipTextViewList = new ArrayList<>();
        TextView orderNoTipTextView = new TextView(getContext());
        SpannableString orderNoTipSpan = new SpannableString("基础套餐包每个账期内仅可充值一次，套餐内用量不足请订购叠加包，请确保您的账户内预留10元以上的余额");
        // The span runs from character offset 31 to the end, so the tail of this tip is
        // highlighted.
        orderNoTipSpan.setSpan(textColorSpan, 31, orderNoTipSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        orderNoTipTextView.setText(orderNoTipSpan);
        tipTextViewList.add(orderNoTipTextView);
        TextView orderNotEffectTipTextView = new TextView(getContext());
        SpannableString orderNotEffectTipSpan = new SpannableString("运营商系统流量统计延迟，查询结果存在一定的滞后时间。请及时订购加餐包，超出套餐内流量将按2元/G扣费");
        // Highlights from offset 35 to the end of this tip.
        orderNotEffectTipSpan.setSpan(textColorSpan, 35, orderNotEffectTipSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        orderNotEffectTipTextView.setText(orderNotEffectTipSpan);
        tipTextViewList.add(orderNotEffectTipTextView);
        TextView orderInvalidTipTextView = new TextView(getContext());
        SpannableString orderInvalidTipSpan = new SpannableString("订购套餐时请仔细核对充值缴费号码及套餐包有效期，错充概不退款");
        // Highlights from offset 24 to the end of this tip.
        orderInvalidTipSpan.setSpan(textColorSpan, 24, orderInvalidTipSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        orderInvalidTipTextView.setText(orderInvalidTipSpan);
        tipTextViewList.add(orderInvalidTipTextView);
        TextView advanceOrderTipTextView = new TextView(getContext());
        SpannableString advanceOrderTipSpan = new SpannableString("受运营商结算规则限制请提前5日订购次月套餐包，以免影响您的正常使用");
        // Unlike the other tips, this one highlights a stretch in the middle, from offset 10 up to
        // 23, and leaves the rest in the body colour.
        advanceOrderTipSpan.setSpan(textColorSpan, 10, 23, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        advanceOrderTipTextView.setText(advanceOrderTipSpan);
        tipTextViewList.add(advanceOrderTipTextView);
        TextView flowStatisticsTextView = new TextView(getContext());
        SpannableString flowStatisticsSpan = new SpannableString("因运营商流量统计方式为上行与下行合计，大部分上网设备只统计下行流量，两者对比稍有偏差，请您放心使用");
        // A span from 0 to 0 covers no characters, so this tip shows entirely in the body colour.
        flowStatisticsSpan.setSpan(textColorSpan, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        flowStatisticsTextView.setText(flowStatisticsSpan);
        tipTextViewList.add(flowStatisticsTextView);
        for (TextView textView : tipTextViewList) {
            textView.setTextColor(tipTextColor);
            // All five tips share the one wrapper drawable, so the icon looks the same on each.
            textView.setCompoundDrawablesWithIntrinsicBounds(topLeftGravityDrawable, null, null, null);
            // 5 px of bottom padding spaces the tips apart inside the container.
            textView.setPadding(0, 0, 0, 5);
            tipContainerView.addView(textView);
        }
    }

}
