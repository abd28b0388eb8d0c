/*
 * Binds course cards that show the last studied resource, a progress bar with learned and total
 * counts, and a cover image. A right margin is added only after the final card. The adapter has no
 * click handling and keeps no state beyond what each HomeMyCourseBean provides.
 */
package com.ixvator.zx.adapter;

import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.HomeMyCourseBean;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;
import com.ixvator.zx.util.ViewUtils;

import java.util.List;

/**
 * 首页我的课程Adapter
 */
public class HomeMineCourseAdapter extends BaseRvAdapter<HomeMyCourseBean> {

    public HomeMineCourseAdapter() {
        super(R.layout.item_layout_home_mine_course);
    }

    @Override
    protected void convert(List<HomeMyCourseBean> dataList, BaseViewHolder holder, int position) {
        HomeMyCourseBean homeMyCourseBean = dataList.get(position);
        String latestResourceName = homeMyCourseBean.getLatestResourceName();
        // An empty latest-resource name shows the to-study label; otherwise the name follows the
        // last-studied prefix.
        if (TextUtils.isEmpty(latestResourceName)) {
            holder.setText(R.id.tv_class_previous, "待学习");
        } else {
            holder.setText(R.id.tv_class_previous, "上次学到:  " + latestResourceName);
        }

        ProgressBar progressBar = holder.getView(R.id.pb_study);
        TextView tvCourseName = holder.getView(R.id.tv_my_course_name);
        tvCourseName.setText(homeMyCourseBean.getCourseName());
        tvCourseName.getPaint().setFakeBoldText(true);

        // A video count of zero or less skips the division and shows 0 progress and 0/0. Otherwise
        // the progress is an integer percent: 3 learned of 8 gives 300 / 8 = 37.
        if (homeMyCourseBean.getCourseVideoCount() <= 0) {
            progressBar.setProgress(0);
            holder.setText(R.id.tv_current_total_progress, String.format(context.getResources().getString(R.string.text_current_total_progress), 0, 0));
        } else {
            progressBar.setProgress(homeMyCourseBean.getLearnResourceTotal() * 100 / homeMyCourseBean.getCourseVideoCount());
            holder.setText(R.id.tv_current_total_progress, String.format(context.getResources().getString(R.string.text_current_total_progress), homeMyCourseBean.getLearnResourceTotal(), homeMyCourseBean.getCourseVideoCount()));
        }

        if (TextUtils.isEmpty(homeMyCourseBean.getCourseCoverPhoto())) {
            holder.setImageResource(R.id.iv_my_course, R.drawable.live_living);
        } else {
            ImageRequest imageRequest = ImageLoaderManager.getInstance().load("http://image.edu-platform.example" + homeMyCourseBean.getCourseCoverPhoto());
            imageRequest.error(R.drawable.live_living);
            imageRequest.placeholder(R.drawable.live_living);
            imageRequest.into(holder.getView(R.id.iv_my_course));
        }

        // Only the last card gets a 20dp right margin. The other cards are reset to 0 because a
        // recycled view may have been the last card before.
        if (position == dataList.size() - 1) {
            // The cast relies on the item view's parameters being RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.rightMargin = ViewUtils.dpToPx(20.0F);
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.rightMargin = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }
}
