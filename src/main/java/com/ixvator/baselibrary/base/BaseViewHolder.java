/*
 * Row holder that caches child views by id in a SparseArray, so each id is looked up with
 * findViewById once per holder. The chainable setters for text, text color and image all go
 * through that cache.
 */
package com.ixvator.baselibrary.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that looks views up by id once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // On a miss the id is searched under itemView and the result is stored; an id not
            // found stores null, so later calls search again.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type throws ClassCastException where
        // the result is assigned, as in setText.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Listener for the whole row.
     */
    public BaseViewHolder setOnClickListener(View.OnClickListener listener) {
        // In BaseRvAdapter.onBindViewHolder, convert runs after the adapter sets its own row
        // listener, so calling this from convert replaces that listener.
        itemView.setOnClickListener(listener);
        return this;
    }
}
