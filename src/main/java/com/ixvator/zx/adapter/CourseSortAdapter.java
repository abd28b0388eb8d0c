/*
 * Lists the sort options and marks one, matched by name, with a selected text state and a check
 * icon. The constructor preselects the first option's name, and setSelectedSortName changes it and
 * redraws all rows. A row tap only reports its position through OnSortClickListener, so the caller
 * must call setSelectedSortName for the mark to move.
 */
package com.ixvator.zx.adapter;

import android.view.View;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.CourseSortBean;

import java.util.List;

/**
 * 课程排序
 */
public class CourseSortAdapter extends BaseRvAdapter<CourseSortBean> {

    private OnSortClickListener sortClickListener;
    /**
     * The selection is kept as a name rather than an index, so every row with that name is
     * highlighted.
     */
    private String selectedSortName;

    public CourseSortAdapter(List<CourseSortBean> data) {
        super(data, R.layout.item_layout_course_sort);

        // With an empty list no name is chosen, and the field stays null until setSelectedSortName
        // is called.
        if (data.size() != 0) {
            selectedSortName = data.get(0).getSortName();
        }
    }

    @Override
    protected void convert(List<CourseSortBean> data, BaseViewHolder holder, final int position) {
        CourseSortBean courseSortBean = data.get(position);

        holder.setText(R.id.tv_sort_name, courseSortBean.getSortName());
        if (selectedSortName.equals(courseSortBean.getSortName())) {
            holder.getView(R.id.tv_sort_name).setSelected(true);
            holder.getView(R.id.iv_selected).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_sort_name).setSelected(false);
            holder.getView(R.id.iv_selected).setVisibility(View.GONE);
        }

        // The divider is hidden under the last row only, and made visible again on other rows
        // because views are recycled.
        if (position == data.size() - 1) {
            holder.getView(R.id.v_sort_divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.v_sort_divider).setVisibility(View.VISIBLE);
        }

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortClickListener != null) {
                    sortClickListener.onSortClick(position);
                }
            }
        });
    }

    public void setOnSortClickListener(OnSortClickListener sortClickListener) {
        this.sortClickListener = sortClickListener;
    }

    public void setSelectedSortName(String selectedSortName) {
        this.selectedSortName = selectedSortName;
        // The whole data set is refreshed, because both the previously marked row and the newly
        // marked row must be rebound.
        notifyDataSetChanged();
    }

    public interface OnSortClickListener {
        void onSortClick(int position);
    }
}
