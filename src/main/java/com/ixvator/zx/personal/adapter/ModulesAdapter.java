/*
 * Shows modules in a RecyclerView, one item_module row per entry, with the title and the drawable
 * resource id taken from two lists at the same index. Rows are inflated and cached in ViewHolder
 * and filled in onBindViewHolder. A row click is passed as its position to the listener set
 * through setOnItemClickListener, if there is one.
 */
package com.ixvator.zx.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvator.zx.R;

import java.util.List;

public class ModulesAdapter extends RecyclerView.Adapter<ModulesAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Items and icons are parallel lists, and only items sets the row count, so icons needs an
     * entry for every index of items.
     */
    private List<String> items;
    private List<Integer> icons;

    public ModulesAdapter(Context context, List<String> items, List<Integer> icons) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.icons = icons;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String title = items.get(position);
        int icon = icons.get(position);

        holder.icon.setImageResource(icon);
        holder.title.setText(title);

        // The position is captured when the row is bound, so the listener gets the index from that
        // binding; with no listener set, a click does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (null != listener){
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.item_module, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
