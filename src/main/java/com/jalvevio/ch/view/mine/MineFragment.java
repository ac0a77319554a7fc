package com.jalvevio.ch.view.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.R;
import com.jalvevio.ch.model.login.LoginUserDomain;
import com.jalvevio.ch.model.recharge.CardIndexDomain;
import com.jalvevio.ch.viewmodel.login.LoginViewModel;
import com.jalvevio.ch.viewmodel.recharge.RechargeViewModel;

public class MineFragment extends Fragment {

    private LoginViewModel loginViewModel;
    private RechargeViewModel rechargeViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are the same application-scoped instances that the activity and the other screens
        // use.
        loginViewModel = new ViewModelProvider(ChApplication.getApplication()).get(LoginViewModel.class);
        rechargeViewModel = new ViewModelProvider(ChApplication.getApplication()).get(RechargeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initNavigation(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView nickname = view.findViewById(R.id.user_nickname);
        // Login data must already be set, because its value is read without a check.
        LoginUserDomain loginUserData = loginViewModel.getLoginUserData().getValue();
        nickname.setText(loginUserData.getNickname());

        ImageView header = view.findViewById(R.id.user_header);
        Glide.with(this).load(loginUserData.getHeadImg()).into(header);

        // The view is the lifecycle owner here. The observer stays registered until this view is
        // destroyed, and it finds the balance view in the view captured at this point.
        rechargeViewModel.getCardIndexData().observe(getViewLifecycleOwner(), new Observer<CardIndexDomain>() {
            @Override
            public void onChanged(CardIndexDomain cardIndexDomain) {
                TextView balance = view.findViewById(R.id.user_balance);
                // The yuan sign is prefixed to the balance's toString(). A balance of 12.50 shows
                // as "￥12.50".
                balance.setText("￥" + cardIndexDomain.getAccountBalance().toString());
            }
        });
    }

    private void initNavigation(View view) {
        RecyclerView gridNav = view.findViewById(R.id.grid_nav);
        // The grid has four columns, so the two current entries sit in one row.
        gridNav.setLayoutManager(new GridLayoutManager(getContext(), 4));
        gridNav.setAdapter(new NavigationViewAdapter());
    }

    private class NavigationViewAdapter extends RecyclerView.Adapter<NavigationViewHolder> {

        @NonNull
        @Override
        public NavigationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NavigationViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull NavigationViewHolder holder, int position) {
            // The adapter position is used as the enum ordinal, and the item count equals the
            // number of constants. The declaration order is therefore the on-screen order.
            NavigationItem item = NavigationItem.values()[position];
            holder.navigationItem.setOnClickListener(v -> {
                // The action id is resolved against the current navigation destination.
                Navigation.findNavController(v).navigate(item.actionId);
            });
            holder.navigationTitle.setText(item.label);
            holder.navigationIcon.setImageDrawable(getResources().getDrawable(item.iconId));
        }

        @Override
        public int getItemCount() {
            return NavigationItem.values().length;
        }
    }

    private class NavigationViewHolder extends RecyclerView.ViewHolder {
        private View navigationItem;
        private ImageView navigationIcon;
        private TextView navigationTitle;

        public NavigationViewHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.fragment_mine_navigation, container, false));
            navigationItem = itemView.findViewById(R.id.navigation_item);
            navigationIcon = itemView.findViewById(R.id.navigation_icon);
            navigationTitle = itemView.findViewById(R.id.navigation_title);
        }
    }

    /**
     * Each entry supplies a label, an icon and a navigation action. Adding a constant adds a grid
     * cell with no other change.
     */
    enum NavigationItem {
        FLOW_LIST("充值记录", R.drawable.icon_navigation_recharge, R.id.action_order_panel),
        BIND_CARD("卡号绑定", R.drawable.icon_navigation_bind, R.id.action_card_bind);
        private final String label;
        private final int iconId;
        private final int actionId;

        NavigationItem(String label, int iconId, int actionId) {
            this.label = label;
            this.iconId = iconId;
            this.actionId = actionId;
        }
    }
}
