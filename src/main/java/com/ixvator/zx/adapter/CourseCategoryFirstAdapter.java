/*
 * Binds first-level course categories as text rows whose colours follow the select flag carried on
 * each CourseCategoryBean. The adapter only reads that flag, so a caller has to change the beans
 * and refresh the list for the highlight to move.
 */
package com.ixvator.zx.adapter;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.CourseCategoryBean;

import java.util.List;

/**
 * 课程一级分类Adapter
 */
public class CourseCategoryFirstAdapter extends BaseRvAdapter<CourseCategoryBean> {

    public CourseCategoryFirstAdapter(List<CourseCategoryBean> data) {
        super(data, R.layout.item_layout_course_category);
    }

    @Override
    protected void convert(List<CourseCategoryBean> data, BaseViewHolder holder, int position) {
        CourseCategoryBean courseCategoryBean = data.get(position);
        holder.setText(R.id.tv_category, courseCategoryBean.getName());

        // Both branches set the text colour and the background, so a recycled row loses an earlier
        // highlight. Selected rows get blue text on gray_9; other rows get gray_6 text on
        // light_white.
        if (courseCategoryBean.isSelect()) {
            holder.setTextColor(R.id.tv_category, context.getResources().getColor(R.color.color_blue_2));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_gray_9));
        } else {
            holder.setTextColor(R.id.tv_category, context.getResources().getColor(R.color.color_gray_6));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_light_white));
        }
    }
}
