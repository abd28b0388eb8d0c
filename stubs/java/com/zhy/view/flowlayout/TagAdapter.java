// Stand-in for FlowLayout's TagAdapter (com.hyman:flowlayout-lib, not served by any registry).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gives TagFlowLayout one view per item, and hears which tags get selected or unselected.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Marks these positions selected and lays the tags out again.
     */
    public void setSelectedList(Set<Integer> set) {
        checkedPositions.clear();
        if (set != null) {
            checkedPositions.addAll(set);
        }
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    /**
     * Called when the tag at position becomes selected.
     */
    public void onSelected(int position, View view) {
    }

    /**
     * Called when the tag at position stops being selected.
     */
    public void unSelected(int position, View view) {
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
