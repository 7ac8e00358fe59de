/*
 * Adapts a list of strings into RecyclerView rows, each a text with a divider line below it.
 * setItems replaces the adapter's own copy of the list and refreshes all rows. Each bind sets the
 * text and hides the divider on the last row. When a listener is registered, the bind also
 * forwards text clicks with the bound position.
 */
package com.melritec.manying.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;

import java.util.ArrayList;
import java.util.List;

public class PopTextAdapter extends RecyclerView.Adapter<PopTextAdapter.PopTextViewHolder> {
    private Context context;
    /**
     * setItems copies callers' elements into this list, so later changes to a caller's list are
     * not seen here.
     */
    private List<String> items = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public PopTextAdapter(Context context) {
        this.context = context;
    }

    public String getItem(int position) {
        // Out-of-range positions, including any position on an empty list, give an empty string
        // instead of throwing.
        if (position < 0 || position >= items.size()) {
            return "";
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull PopTextViewHolder holder, final int position) {
        holder.contentText.setText(getItem(position));
        // Only the final row drops its divider; e.g. with 3 items, positions 0 and 1 show it and
        // position 2 hides it.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // The listener is checked when the row is bound; one registered afterwards reaches a row
        // only once that row is bound again, such as after setItems.
        if (itemClickListener != null) {
            holder.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PopTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the RecyclerView's layout
        // params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.pop_text_item, parent, false);
        return new PopTextViewHolder(itemView);
    }

    public static class PopTextViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public View bottomLine;

        public PopTextViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tvContentItem);
            bottomLine = itemView.findViewById(R.id.vBottomLine);
        }
    }

    public void setItems(List<String> items) {
        // Clearing before copying makes this a full replacement; a null list throws from addAll
        // after the old items are already cleared.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemTextClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        public void onItemClick(int position);
    }
}
