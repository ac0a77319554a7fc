/*
 * Builds the order screen as a row of tabs over a swipeable pager, with one page per TabType
 * constant. Each page is an OrderPanelItemFragment given the same serial number and its own tab.
 * TabLayoutMediator keeps the selected tab and the visible page in step, and it sets the tab
 * labels through onConfigureTab. serialNum is read from the arguments in onCreate, before
 * createFragment hands it to any page.
 */
package com.jalvevio.ch.view.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalvevio.ch.R;

/**
 * 套餐订单信息容器
 */
public class OrderPanelFragment extends Fragment {

    private String serialNum;
    private View rootView;

    public OrderPanelFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, serialNum stays null and is passed to every page as null.
            serialNum = arguments.getString("serialNum");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_panel, container, false);
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        for (TabType tabType : TabType.values()) {
            tabLayout.addTab(tabLayout.newTab().setText(tabType.label));
        }
        // The first child of a TabLayout is its strip of tab views. Setting dividers on that strip
        // draws a vertical line only between neighbouring tabs, inset by 30 px at the top and
        // bottom.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.divider_tab_vertical_order));
        linearLayout.setDividerPadding(30);
        ViewPager2 viewPager2 = rootView.findViewById(R.id.view_pager);
        // The adapter asks again for a page it dropped, and each time gets a new one for the tab
        // at that position.
        viewPager2.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // position runs from 0 to getItemCount() - 1, so it is always a valid index into
                // TabType.values(): 0 is ALL and 3 is WAIT_EFFECT.
                return new OrderPanelItemFragment(serialNum, TabType.values()[position]);
            }

            @Override
            public int getItemCount() {
                return TabType.values().length;
            }
        });
        // The true argument makes the mediator rebuild its tabs when the adapter's data changes.
        // attach() links the tabs and the pager and must follow setAdapter.
        new TabLayoutMediator(tabLayout, viewPager2, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(TabType.values()[position].label);
            }
        }).attach();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The order of the constants sets the order of the tabs, with ALL first. The item page filters
     * by the constant's name, not by status, and COMPLETE is mapped to other statuses there.
     */
    public enum TabType {
        ALL("全部", "ALL"),
        CHARGE_DEALING("处理中", "CHARGE_DEALING"),
        COMPLETE("已完成", "COMPLETE"),
        WAIT_EFFECT("待生效", "WAIT_EFFECT");
        final String label;
        final String status;
        TabType(String label, String status) {
            this.label = label;
            this.status = status;
        }
    }

}
