/*
 * Shows a list of items in RecyclerView rows that all use one layout. onCreateViewHolder inflates
 * a row and wraps it in a BaseViewHolder. onBindViewHolder sets the optional row click, then hands
 * the whole list and the position to the subclass's convert. The list is kept by reference, so
 * setData swaps it, addData and clear change it in place, and each of them redraws every row.
 */
package com.ixvator.baselibrary.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, one layout per row; subclasses fill a row in convert.
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Taken from the parent in each onCreateViewHolder, so it is null until the first row has been
     * created.
     */
    protected Context context;
    private List<T> data;
    private final int layoutId;
    private OnItemClickListener baseOnItemClickListener;

    public BaseRvAdapter(int layoutId) {
        this(new ArrayList<T>(), layoutId);
    }

    public BaseRvAdapter(List<T> data, int layoutId) {
        // A null list becomes an empty one, so getItemCount and the mutators never meet null. A
        // non-null list is kept as given, so the caller's later changes show after the next
        // notify.
        this.data = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
    }

    /**
     * Gets the whole list with the position rather than one item; the row's item is
     * data.get(position).
     */
    protected abstract void convert(List<T> data, BaseViewHolder holder, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The listener is read at bind time, so one set after rows are bound takes effect only
        // when those rows are bound again.
        if (baseOnItemClickListener != null) {
            // The bound position indexes getData(), also when a wrapping list adds header rows.
            holder.itemView.setOnClickListener(v -> baseOnItemClickListener.onItemClick(position));
        }
        convert(data, holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        // more must not be null, since addAll throws on null; every row is redrawn, not only the
        // added range.
        data.addAll(more);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setBaseOnItemClickListener(OnItemClickListener listener) {
        this.baseOnItemClickListener = listener;
    }
}
