package com.ixvator.baselibrary.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * Looks views up by id in a dialog's content view and keeps them.
 */
public class DialogViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public DialogViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Each holder caches only its own content view. A missing id returns null each time and is
        // looked up again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
