/*
 * Hosts two FlowRemainTabFragment pages in a ViewPager2 linked to a tab strip, one page per
 * remaining-flow tab type. onCreate fixes the type order as CURRENT then NEXT, and onCreateView
 * builds one tab and one page per type in that order, so a tab's position always equals its page's
 * position.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 剩余流量
 */
public class FlowRemainFragment extends Fragment {

    /**
     * Filled in onCreate, which runs before onCreateView, so the list already holds both types
     * when the tabs and pages are built.
     */
    private List<FlowRemainTabFragment.FlowRemainTabType> flowRemainTabTypeList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flowRemainTabTypeList.add(FlowRemainTabFragment.FlowRemainTabType.CURRENT);
        flowRemainTabTypeList.add(FlowRemainTabFragment.FlowRemainTabType.NEXT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_flow_remain, container, false);

        //tab相关
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        // New page fragments are made for every view, and the adapter hands out these instances by
        // position.
        List<FlowRemainTabFragment> flowFragments = new ArrayList<>();
        for (FlowRemainTabFragment.FlowRemainTabType tabType : flowRemainTabTypeList) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabType.getLabel());
            tabLayout.addTab(tab);
            flowFragments.add(new FlowRemainTabFragment(tabType));
        }
        // The cast expects the tab layout's first child to be the LinearLayout that holds the tab
        // views. Dividers are drawn only between tabs, inset by 18 pixels.
        LinearLayout tabLayoutChild = (LinearLayout) tabLayout.getChildAt(0);
        tabLayoutChild.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabLayoutChild.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_tab_vertical_package));
        tabLayoutChild.setDividerPadding(18);

        //滑动View相关
        ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
        // Uses the child fragment manager and this fragment's lifecycle, so the pages are bound to
        // this fragment and not to the activity.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                return flowFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return flowFragments.size();
            }
        };
        viewPager.setAdapter(fragmentStateAdapter);

        //Tab&滑动View关联
        new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(flowRemainTabTypeList.get(position).getLabel());
            }
        }).attach();

        return rootView;
    }

}
