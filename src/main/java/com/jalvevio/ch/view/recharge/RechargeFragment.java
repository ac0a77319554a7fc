/*
 * Shows a recharge screen that, on creation, asks RechargeViewModel to reload the card index for
 * the main card behind a full-screen loading dialog, and lets a pull-to-refresh gesture repeat
 * that request with only the swipe spinner. Once the view exists, it watches the card index
 * LiveData and shows either a bind-guide panel or a flow-package panel, depending on whether the
 * card list is empty. The view model comes from a provider scoped to the application object rather
 * than this fragment, so its data outlives the fragment.
 */
package com.jalvevio.ch.view.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.CommonUtils;
import com.jalvevio.ch.model.recharge.CardIndexDomain;
import com.jalvevio.ch.network.AsyncFetchHandler;
import com.jalvevio.ch.view.common.GlobalLoadingFragment;
import com.jalvevio.ch.viewmodel.recharge.RechargeViewModel;

/**
 * 充值
 */
public class RechargeFragment extends Fragment {
    /**
     * ViewModel
     */
    private RechargeViewModel rechargeViewModel;
    /**
     * 下拉刷新布局
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 创建
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the provider is keyed on the application, recreating the fragment returns the
        // same RechargeViewModel; this fetch still runs once for every fragment creation, not for
        // every view creation.
        rechargeViewModel = new ViewModelProvider(ChApplication.getApplication()).get(RechargeViewModel.class);
        String mainCard = rechargeViewModel.getMainCardData().getValue();
        // RefreshCardIndexHandler wraps only this first fetch in a loading dialog and turns a
        // failure into a long toast.
        rechargeViewModel.refreshIndex(mainCard, new RefreshCardIndexHandler());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        // The cast requires the root of fragment_recharge to be the SwipeRefreshLayout; any other
        // root throws ClassCastException here.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view;
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The main card is read when the gesture happens, so a main card changed after
            // onCreate is used by the refresh.
            final String mainCard = rechargeViewModel.getMainCardData().getValue();
            rechargeViewModel.refreshIndex(mainCard, new AsyncFetchHandler() {
                @Override
                public void onRequestFail(String msg) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinally() {
                    // Runs on success and failure alike, so the spinner the gesture started is
                    // always turned off once the request ends.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        //监听界面状态
        rechargeViewModel.getCardIndexData().observe(getViewLifecycleOwner(), new Observer<CardIndexDomain>() {
            final View guideBindView = view.findViewById(R.id.guide_bind_fragment);
            final View flowPackageView = view.findViewById(R.id.flow_package_fragment);
            @Override
            public void onChanged(@Nullable CardIndexDomain data) {
                // data is dereferenced without a null check, so the LiveData must never emit null;
                // a card list that CommonUtils.isEmpty reports empty shows the bind guide, any
                // other list shows the package panel.
                if(CommonUtils.isEmpty(data.getCardList())){
                    //如果未绑定，显示绑定面版
                    guideBindView.setVisibility(View.VISIBLE);
                    flowPackageView.setVisibility(View.GONE);
                }else{
                    //如果已绑定，显示充值面版
                    guideBindView.setVisibility(View.GONE);
                    flowPackageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears a spinner still running when the fragment stops, in case the refresh callback has
        // not arrived yet.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Load卡片索引时的处理
     */
    class RefreshCardIndexHandler extends AsyncFetchHandler{
        /**
         * 加载动画
         */
        private final GlobalLoadingFragment globalLoadingFragment = new GlobalLoadingFragment();

        @Override
        public void beforeRequest() {
            // getActivity() must be non-null here, so this request has to start while the fragment
            // is attached to an activity.
            globalLoadingFragment.show(getActivity().getSupportFragmentManager(), "TAG");
        }

        /**
         * 请求失败
         * @param msg
         */
        @Override
        public void onRequestFail(final String msg) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }

        /**
         * 请求结束后，必须执行的操作
         */
        @Override
        public void onFinally() {
            //关闭load动画
            globalLoadingFragment.dismiss();
        }
    }
}
