/*
 * Binds third-level categories (ThirdBean) as text rows and marks the selected one by text colour.
 * The select flag is read from each bean and never changed here.
 */
package com.ixvator.zx.adapter;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.CourseCategoryBean;

import java.util.List;

/**
 * 课程三级分类Adapter
 */
public class CourseCategoryThirdAdapter extends BaseRvAdapter<CourseCategoryBean.SecondBean.ThirdBean> {

    public CourseCategoryThirdAdapter(List<CourseCategoryBean.SecondBean.ThirdBean> data) {
        super(data, R.layout.item_layout_course_category);
    }

    @Override
    protected void convert(List<CourseCategoryBean.SecondBean.ThirdBean> data, BaseViewHolder holder, int position) {
        CourseCategoryBean.SecondBean.ThirdBean thirdBean = data.get(position);
        holder.setText(R.id.tv_category, thirdBean.getName());

        // Only the text colour depends on the flag (blue when selected, gray_6 otherwise); the
        // background is light_white_2 in both branches.
        if (thirdBean.isSelect()) {
            holder.setTextColor(R.id.tv_category, context.getResources().getColor(R.color.color_blue_2));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_light_white_2));
        } else {
            holder.setTextColor(R.id.tv_category, context.getResources().getColor(R.color.color_gray_6));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_light_white_2));
        }
    }
}
