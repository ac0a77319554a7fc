/*
 * Bottom sheet that lists the cards given to its constructor and reports the tapped one to a
 * listener set by the caller. Each row shows a card's virtual number and product name. A tap
 * travels from the row holder through the adapter to mOnItemClickListener. Apart from its cancel
 * button, the sheet leaves closing to that listener. The dialog is a FixedHeightBottomSheetDialog
 * 420 dp tall.
 */
package com.jalvevio.ch.view.bind;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvevio.ch.R;
import com.jalvevio.ch.common.CommonUtils;
import com.jalvevio.ch.model.recharge.FlowCardDomain;
import com.jalvevio.ch.view.common.FixedHeightBottomSheetDialog;

import java.util.List;

public class CardPickerFragment extends BottomSheetDialogFragment {
    private final List<FlowCardDomain> flowCardList;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Must be set before any row is tapped, because rows call it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public CardPickerFragment(List<FlowCardDomain> flowCardList) {
        this.flowCardList = flowCardList;
    }

    /**
     * Used by the system to recreate the sheet after a rotation or a restore; the list and the
     * listener are gone then, so the sheet closes and the field's lookup opens it again.
     */
    public CardPickerFragment() {
        this(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before the dialog or views are built; if a view is still created,
        // getItemCount's null guard gives it no rows.
        if (flowCardList == null) {
            dismiss();
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_card_picker, container, false);
        RecyclerView pickerListView = viewRoot.findViewById(R.id.card_picker_list);
        pickerListView.setLayoutManager(new LinearLayoutManager(getContext()));
        PickerAdapter pickerAdapter = new PickerAdapter();
        pickerListView.setAdapter(pickerAdapter);

        Button cancelButton = viewRoot.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The height is fixed at 420 dp, converted to pixels, whatever the list length; a longer
        // list has to fit inside that sheet.
        int bottomSheetHeight = CommonUtils.dip2px(getContext(), 420);
        mBottomSheetDialog =
                new FixedHeightBottomSheetDialog(getContext(), R.style.BottomSheetDialog,
                        bottomSheetHeight);
        return mBottomSheetDialog;
    }

    private class PickerAdapter extends RecyclerView.Adapter<PickerHolder> {
        @NonNull
        @Override
        public PickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PickerHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull PickerHolder holder, int position) {
            // The position indexes straight into the constructor's list, which is kept, not
            // copied, so rows follow its order and show later changes only when rebound.
            FlowCardDomain domain = flowCardList.get(position);
            holder.serialNumText.setText(domain.getVirtualNum());
            holder.productNameText.setText("套餐：" + domain.getProductName());
            // The wrapper reads mOnItemClickListener at tap time, so a listener set after binding
            // is still the one called.
            holder.bindOnItemClick(domain, new OnItemClickListener() {
                @Override
                public void onItemClick(FlowCardDomain flowCard) {
                    mOnItemClickListener.onItemClick(flowCard);
                }
            });
        }

        @Override
        public int getItemCount() {
            // With no list the adapter has zero rows, so a recreated sheet binds nothing.
            return CardPickerFragment.this.flowCardList == null ? 0 :
                    CardPickerFragment.this.flowCardList.size();
        }
    }

    private class PickerHolder extends RecyclerView.ViewHolder {
        private TextView serialNumText;
        private TextView productNameText;

        public PickerHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_card_picker_item, parent, false));
            serialNumText = itemView.findViewById(R.id.serial_num);
            productNameText = itemView.findViewById(R.id.product_name);
        }

        public void bindOnItemClick(FlowCardDomain flowCard, OnItemClickListener onItemClickListener) {
            // setOnClickListener replaces the earlier listener, so a recycled row always reports
            // the card it is now bound to.
            itemView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(flowCard);
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FlowCardDomain flowCard);
    }
}
