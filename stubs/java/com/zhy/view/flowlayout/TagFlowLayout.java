// Stand-in for FlowLayout's TagFlowLayout (com.hyman:flowlayout-lib, not served by any registry).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * FlowLayout of the adapter's tags that the user selects by tapping. With a max select count of
 * 1 a tap moves the selection; with a larger count taps stop adding once it is reached; -1 (the
 * default) has no limit. Tapping a selected tag unselects it.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selectedView = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    /**
     * Unlike the library's TagFlowLayout, this stub does not read a max_select attribute from
     * attrs; it only passes attrs on to FlowLayout, so the selection limit comes from
     * setMaxSelectCount alone.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        selectedView.clear();
        changeAdapter();
    }

    /**
     * The positions now selected.
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selectedView);
    }

    @Override
    public void onChanged() {
        selectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            TagView container = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            container.setLayoutParams(lp != null ? lp : generateDefaultLayoutParams());
            tagView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(tagView);
            addView(container);
            if (preChecked.contains(i)) {
                setChildChecked(i, container);
            }
            final int position = i;
            container.setOnClickListener(v -> doSelect(container, position));
        }
    }

    private void doSelect(TagView child, int position) {
        if (child.isChecked()) {
            setChildUnChecked(position, child);
        } else if (maxSelectCount == 1 && selectedView.size() == 1) {
            int previous = selectedView.iterator().next();
            setChildUnChecked(previous, (TagView) getChildAt(previous));
            setChildChecked(position, child);
        } else if (maxSelectCount < 0 || selectedView.size() < maxSelectCount) {
            setChildChecked(position, child);
        }
    }

    private void setChildChecked(int position, TagView view) {
        view.setChecked(true);
        selectedView.add(position);
        tagAdapter.onSelected(position, view.getTagView());
    }

    private void setChildUnChecked(int position, TagView view) {
        view.setChecked(false);
        selectedView.remove(position);
        tagAdapter.unSelected(position, view.getTagView());
    }
}
