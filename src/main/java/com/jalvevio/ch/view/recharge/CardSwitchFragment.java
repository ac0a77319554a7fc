/*
 * Shows a bottom sheet that lists the cards from the shared recharge view model's card index and
 * lets the user switch to one of them. The view model comes from the application-scoped provider,
 * so this sheet reads and writes the same LiveData as the other recharge screens that get it the
 * same way. onViewCreated observes the card index, copies its card list into mCardProductList and
 * refreshes the adapter. Binding reads the main card value to highlight the matching row. Tapping
 * a row asks the view model to refresh the index for that card, and a handler shows a loading
 * sheet, reports failure in a toast and closes this sheet on success.
 */
package com.jalvevio.ch.view.recharge;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvevio.ch.ChApplication;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.CommonUtils;
import com.jalvevio.ch.model.recharge.CardIndexDomain;
import com.jalvevio.ch.model.recharge.CardProductDomain;
import com.jalvevio.ch.network.AsyncFetchHandler;
import com.jalvevio.ch.view.common.FixedHeightBottomSheetDialog;
import com.jalvevio.ch.view.common.GlobalLoadingFragment;
import com.jalvevio.ch.viewmodel.recharge.RechargeViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换卡片
 */
public class CardSwitchFragment extends BottomSheetDialogFragment {

    /**
     * Created once when the class loads; getInstance returns this same object on every call, so
     * its fields carry over from one showing to the next.
     */
    private static final CardSwitchFragment INSTANCE = new CardSwitchFragment();

    private BottomSheetDialog mBottomSheetDialog;

    /**
     * The adapter's backing list. It is cleared and refilled in place, never reassigned, so the
     * adapter always reads the same list object.
     */
    private List<CardProductDomain> mCardProductList = new ArrayList<>();

    private RechargeViewModel rechargeViewModel;
    private RecyclerView mRecyclerView;

    /**
     * Public, so the system can recreate a sheet that was showing after a rotation or a restore.
     */
    public CardSwitchFragment() {
    }

    public static CardSwitchFragment getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
        // The provider is keyed by the application, not by this fragment or its activity, so every
        // screen that asks the application provider for RechargeViewModel shares this instance.
        rechargeViewModel = new ViewModelProvider(ChApplication.getApplication()).get(RechargeViewModel.class);
    }

    /*
     * 弹出框创建设置
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_card_switch, container, false);
        //获取控件-列表
        mRecyclerView = contentView.findViewById(R.id.card_tab_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter has no data of its own. It reads mCardProductList and the view model
        // directly at bind time.
        mRecyclerView.setAdapter(new CardPickerAdapter());

        contentView.findViewById(R.id.cancel_button).setOnClickListener(v -> {
            hideDialog();
        });

        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //数据源
        rechargeViewModel.getCardIndexData().observe(getViewLifecycleOwner(), new Observer<CardIndexDomain>() {
            @Override
            public void onChanged(CardIndexDomain cardIndexDomain) {
                // Clearing first makes a new index replace the earlier cards instead of appending
                // to them. LiveData also delivers its current value when the view lifecycle
                // starts, so the list fills at once if an index is already loaded.
                mCardProductList.clear();
                mCardProductList.addAll(cardIndexDomain.getCardList());
                //刷新数据
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared instance outlives the activity, so it lets go of the dialog and list it
        // showed.
        mBottomSheetDialog = null;
        mRecyclerView = null;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //设置BottomSheetDialog高度
        mBottomSheetDialog = new FixedHeightBottomSheetDialog(getContext(), R.style.BottomSheetDialog, CommonUtils.dip2px(getContext(), 420f));
        // Kept in a field so hideDialog can reach the sheet's behavior. The height is the result
        // of CommonUtils.dip2px for 420.
        return mBottomSheetDialog;
    }

    public void hideDialog() {
        // Needs a live dialog: mBottomSheetDialog is set in onCreateDialog and cleared in
        // onDestroyView. Hideable is turned on before the state change because the behavior will
        // not enter STATE_HIDDEN while hideable is false.
        BottomSheetBehavior<FrameLayout> behavior = mBottomSheetDialog.getBehavior();
        behavior.setHideable(true);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    //内部类-监听事件
    public interface OnItemClickListener {
        void onItemClick(CardProductDomain itemData);
    }

    private class CardPickerAdapter extends RecyclerView.Adapter<CardPickerViewHolder> {
        @NonNull
        @Override
        public CardPickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CardPickerViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull CardPickerViewHolder holder, int position) {
            //从数据源获取数据
            CardProductDomain item = mCardProductList.get(position);
            //刷新UI
            String mainCardValue = rechargeViewModel.getMainCardData().getValue();
            // A row is marked as the main card when its serial number equals the view model's main
            // card value. A null main card value marks no row.
            boolean isMainCard = item.getSerialNum().equals(mainCardValue);
            holder.labelText.setText(item.getProductName());
            holder.briefText.setText("卡板编号：" + item.getVirtualNum());
            // Both branches set colours because a recycled holder keeps the colours its previous
            // row left.
            if (isMainCard) {
                holder.labelText.setTextColor(getResources().getColor(R.color.color_primary));
                holder.briefText.setTextColor(getResources().getColor(R.color.color_primary));
            } else {
                holder.labelText.setTextColor(getResources().getColor(R.color.color_text_base));
                holder.briefText.setTextColor(getResources().getColor(R.color.color_text_minor));
            }
            //监听
            holder.bindOnItemClick(item, new OnItemClickListener() {
                @Override
                public void onItemClick(CardProductDomain itemData) {
                    // A new handler is made on each tap, so each request has its own loading
                    // sheet.
                    rechargeViewModel.refreshIndex(itemData.getSerialNum(), new RefreshCardIndexHandler());
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty list gives zero rows.
            return mCardProductList == null ? 0 : mCardProductList.size();
        }
    }

    private class CardPickerViewHolder extends RecyclerView.ViewHolder {
        //成员变量
        final TextView labelText;
        final TextView briefText;

        public CardPickerViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_card_switch_item, parent, false));
            //初始化
            labelText = itemView.findViewById(R.id.label);
            briefText = itemView.findViewById(R.id.brief);
        }

        public void bindOnItemClick(CardProductDomain itemData, OnItemClickListener listener) {
            // The listener is replaced on every bind, so a recycled row acts on the card it now
            // shows, not the one it was first bound to.
            itemView.setOnClickListener(v -> listener.onItemClick(itemData));
        }
    }

    class RefreshCardIndexHandler extends AsyncFetchHandler {
        /**
         * Each handler owns one loading sheet, which is shown in beforeRequest and dismissed in
         * onFinally.
         */
        GlobalLoadingFragment globalLoadingFragment = new GlobalLoadingFragment();

        @Override
        public void onRequestSuccess() {
            // dismiss closes this card switch sheet, not the loading sheet.
            dismiss();
        }

        @Override
        public void beforeRequest() {
            // getActivity must still return the host here, so the request has to start while this
            // fragment is attached.
            globalLoadingFragment.show(getActivity().getSupportFragmentManager(), "TAG");
        }

        @Override
        public void onRequestFail(String errorMessage) {
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFinally() {
            globalLoadingFragment.dismiss();
        }
    }

}
