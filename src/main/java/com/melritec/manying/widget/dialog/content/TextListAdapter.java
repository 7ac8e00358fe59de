/*
 * RecyclerView adapter that shows a list of strings, one dialog_sys_list_item row per string, with
 * its text view found once in the holder. setItems copies the given strings into the adapter's own
 * list and rebinds every row. getItem gives an empty string for an out-of-range position.
 */
package com.melritec.manying.widget.dialog.content;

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

public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.ItemViewHolder> {
    /**
     * The list object is never replaced. setItems changes its contents with a clear followed by
     * addAll.
     */
    private List<String> items = new ArrayList<>();

    private Context context;

    public TextListAdapter(Context context) {
        this.context = context;
    }

    public String getItem(int position) {
        // An out-of-range position, such as -1 or size(), gives "" rather than throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return "";
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        String item = getItem(position);
        holder.text.setText(item);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_sys_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // A full data-set change is reported, so every visible row is bound again.
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused each time the row is bound.
            text = itemView.findViewById(R.id.tvContentItem);
        }
    }
}
