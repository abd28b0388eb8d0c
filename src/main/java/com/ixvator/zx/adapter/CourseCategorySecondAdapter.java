/*
 * Binds second-level categories (SecondBean) as text rows whose colours follow each bean's select
 * flag. The flag is only read here, so whoever changes the selection has to update the beans and
 * refresh the list.
 */
package com.ixvator.zx.adapter;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.CourseCategoryBean;

import java.util.List;

/**
 * 课程二级分类Adapter
 */
public class CourseCategorySecondAdapter extends BaseRvAdapter<CourseCategoryBean.SecondBean> {

    public CourseCategorySecondAdapter(List<CourseCategoryBean.SecondBean> data) {
        super(data, R.layout.item_layout_course_category);
    }

    @Override
    protected void convert(List<CourseCategoryBean.SecondBean> data, BaseViewHolder holder, int position) {
        CourseCategoryBean.SecondBean secondBean = data.get(position);
        holder.setText(R.id.tv_category, secondBean.getName());

        // Selected rows use the light_white_2 background and unselected rows use gray_9, which is
        // the reverse of the first-level colouring. Both branches write both values so that
        // recycled rows are reset.
        if (secondBean.isSelect()) {
            holder.setTextColor(R.id.tv_category, context.getResources().getColor(R.color.color_blue_2));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_light_white_2));
        } else {
            holder.setTextColor(R.id.tv_category, context.getResources().getColor(R.color.color_gray_6));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_gray_9));
        }
    }
}
