/*
 * Single-selection list adapter for ProductItem rows. selectedPosition is the one shared state:
 * selectPosition updates it, rebinds every row and reports the item, and convert styles a row as
 * selected when its looked-up position matches. setOnSelectedListener resets the selection to the
 * first row, so it belongs after the data is set.
 */
package com.melritec.manying.pages.pay.seconds;

import android.view.View;

import androidx.annotation.NonNull;

import com.melritec.manying.R;
import com.melritec.manying.pages.pay.ProductItem;
import com.vellalio.base.common.ActivityDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class SecondsBuyAdapter extends BaseQuickAdapter<ProductItem, SecondsBuyAdapter.SecondsBuyViewHolder> {

    private ActivityDelegate imageLoader;

    public void setImageLoader(ActivityDelegate imageLoader) {
        this.imageLoader = imageLoader;
    }

    public interface OnSelectedListener {
        void onSelected(ProductItem productItem);
    }

    public SecondsBuyAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Index of the highlighted row; starts at 0 and is reset to 0 each time a listener is set.
     */
    private int selectedPosition = 0;
    private OnSelectedListener selectedListener;
    /**
     * Example: the user picked row 2, then a new detail arrives; this call moves the highlight
     * back to row 0 and reports that item.
     */
    public void setOnSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
        selectedPosition = 0;
        selectPosition(0);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the highlighted row does nothing, so it is neither redrawn nor reported
                // twice.
                if (position == selectedPosition) {
                    return;
                }
                selectPosition(position);
            }
        });
    }

    private void selectPosition(int position) {
        selectedPosition = position;
        // Rebinding all rows lets the previously selected row switch back to the unselected style.
        notifyDataSetChanged();
        // The report is skipped when there is no listener or no data, but the position is still
        // stored.
        if (selectedListener != null && getData() != null && !getData().isEmpty()) {
            selectedListener.onSelected(getData().get(selectedPosition));
        }
    }

    @Override
    protected void convert(@NotNull SecondsBuyViewHolder holder, ProductItem item) {
        holder.item.setImageLoader(imageLoader);
        // The position comes from looking the item up in the data list, not from the holder.
        int adapterPosition = getItemPosition(item);
        if (selectedPosition == adapterPosition) {
            holder.item.setItemSelected(true);
        } else {
            holder.item.setItemSelected(false);
        }
        holder.item.setData(item);
    }

    static class SecondsBuyViewHolder extends BaseViewHolder {

        public SecondsBuyItemLin item;

        public SecondsBuyViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.slSecondsItemBuy);
        }
    }
}
