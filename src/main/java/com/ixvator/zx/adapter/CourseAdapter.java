package com.ixvator.zx.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.baselibrary.base.OnItemClickListener;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.CourseBean;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;

import java.util.List;

/**
 * 课程列表Adapter
 */
public class CourseAdapter extends BaseRvAdapter<CourseBean.ContentBean> {

    /**
     * Receives the adapter position of a tapped card. It may stay null, and then clicks are
     * ignored.
     */
    private OnItemClickListener itemClickListener;

    public CourseAdapter() {
        // Only the row layout is given here; no data list is passed at construction.
        super(R.layout.item_layout_home_good);
    }

    @Override
    protected void convert(List<CourseBean.ContentBean> data, BaseViewHolder holder, final int position) {
        CourseBean.ContentBean contentBean = data.get(position);
        // A null entry returns before any view is set, so the row keeps whatever it showed from
        // its last binding.
        if (contentBean == null) {
            return;
        }

        TextView tvCourseName = holder.getView(R.id.tv_course_name);
        tvCourseName.setText(contentBean.getCourseName());
        // Fake bold is set on the text paint rather than through a typeface, so the current font
        // is drawn heavier.
        tvCourseName.getPaint().setFakeBoldText(true);

        String courseScore = contentBean.getCourseScore();
        // A missing score becomes "0.0". bindScore shows that as text and parses it to zero, so
        // all five stars stay empty.
        if (TextUtils.isEmpty(courseScore)) {
            courseScore = "0.0";
        }

        bindScore(holder, courseScore);

        int freeFlag = contentBean.getFreeFlag();
        TextView tvFreePrice = holder.getView(R.id.tv_free_price);
        String courseLearnCount = contentBean.getCourseLearnCount();
        if (TextUtils.isEmpty(courseLearnCount)) {
            courseLearnCount = "0";
        }

        // Only a flag of exactly 0 counts as paid, with a red label; any other value is shown as
        // free in green. Both branches format the learner count into the same string, and a
        // missing count is shown as "0".
        if (freeFlag == 0) {
            tvFreePrice.setTextColor(context.getResources().getColor(R.color.color_red_1));
            tvFreePrice.setText("付费");

            holder.setText(R.id.tv_class_total, String.format(context.getResources().getString(R.string.text_total_class), courseLearnCount));
        } else {
            tvFreePrice.setTextColor(context.getResources().getColor(R.color.color_green_2));
            tvFreePrice.setText("免费");

            holder.setText(R.id.tv_class_total, String.format(context.getResources().getString(R.string.text_total_class), courseLearnCount));
        }

        String copyrightInfo = "";
        if (!TextUtils.isEmpty(contentBean.getCourseCopyrightPersonal()) &&
                !TextUtils.isEmpty(contentBean.getCourseCopyrightGroup())) {
            copyrightInfo = contentBean.getCourseCopyrightPersonal() + " | " + contentBean.getCourseCopyrightGroup();
        } else if (!TextUtils.isEmpty(contentBean.getCourseCopyrightPersonal())) {
            copyrightInfo = contentBean.getCourseCopyrightPersonal();
        } else if (!TextUtils.isEmpty(contentBean.getCourseCopyrightGroup())) {
            copyrightInfo = contentBean.getCourseCopyrightGroup();
        }

        holder.setText(R.id.tv_course_author, copyrightInfo);

        // Without a cover path the fallback drawable is set directly. Otherwise the path is
        // appended to a fixed image host with no separator, so the path must begin with its own
        // slash. The same drawable serves as both placeholder and error image.
        if (TextUtils.isEmpty(contentBean.getCourseCoverPhoto())) {
            holder.setImageResource(R.id.iv_course, R.drawable.live_living);
        } else {
            ImageRequest imageRequest = ImageLoaderManager.getInstance().load("http://image.edu-platform.example" + contentBean.getCourseCoverPhoto());
            imageRequest.error(R.drawable.live_living);
            imageRequest.placeholder(R.drawable.live_living);
            imageRequest.into(holder.getView(R.id.iv_course));
        }

        View course = holder.getView(R.id.cl_course);
        // Each bind replaces the previous listener with a new one. It reports the position
        // captured for this bind rather than looking the position up at click time.
        course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    // 按评分显示五颗星，每颗星对应1分，不足1分显示半星
    private void bindScore(BaseViewHolder holder, String courseScore) {
        // The score text is shown exactly as received, e.g. "3.2"; only the stars below are
        // derived from its parsed value.
        holder.setText(R.id.tv_course_score, courseScore);
        // All five stars are reset to empty first, so a recycled row cannot keep stars from a
        // higher earlier score. The branches below only set stars to full or half.
        holder.setImageResource(R.id.fov_evaluate_level_1, R.drawable.star_0);
        holder.setImageResource(R.id.fov_evaluate_level_2, R.drawable.star_0);
        holder.setImageResource(R.id.fov_evaluate_level_3, R.drawable.star_0);
        holder.setImageResource(R.id.fov_evaluate_level_4, R.drawable.star_0);
        holder.setImageResource(R.id.fov_evaluate_level_5, R.drawable.star_0);

        if (TextUtils.isEmpty(courseScore)) {
            return;
        }
        try {
            // Each branch covers a range (n, n+0.5], and the lower part of a range rounds up to a
            // half star. For example, 3.2 falls in (3.0, 3.5] and gives three full stars and a
            // half fourth, while exactly 3.0 gives three full stars. Values at or below 0, or
            // above 5.0, match no branch and leave every star empty.
            double courseScoreDouble = Double.parseDouble(courseScore);
            if (0 < courseScoreDouble && courseScoreDouble <= 0.5) {
                holder.setImageResource(R.id.fov_evaluate_level_1, R.drawable.star_0_5);
            } else if (0.5 < courseScoreDouble && courseScoreDouble <= 1.0) {
                holder.setImageResource(R.id.fov_evaluate_level_1, R.drawable.star_1_0);
            } else if (1.0 < courseScoreDouble && courseScoreDouble <= 1.5) {
                holder.setImageResource(R.id.fov_evaluate_level_1, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_2, R.drawable.star_0_5);
            } else if (1.5 < courseScoreDouble && courseScoreDouble <= 2.0) {
                holder.setImageResource(R.id.fov_evaluate_level_1, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_2, R.drawable.star_1_0);
            } else if (2.0 < courseScoreDouble && courseScoreDouble <= 2.5) {
                holder.setImageResource(R.id.fov_evaluate_level_1, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_2, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_3, R.drawable.star_0_5);
            } else if (2.5 < courseScoreDouble && courseScoreDouble <= 3.0) {
                holder.setImageResource(R.id.fov_evaluate_level_1, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_2, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_3, R.drawable.star_1_0);
            } else if (3.0 < courseScoreDouble && courseScoreDouble <= 3.5) {
                holder.setImageResource(R.id.fov_evaluate_level_1, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_2, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_3, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_4, R.drawable.star_0_5);
            } else if (3.5 < courseScoreDouble && courseScoreDouble <= 4.0) {
                holder.setImageResource(R.id.fov_evaluate_level_1, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_2, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_3, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_4, R.drawable.star_1_0);
            } else if (4.0 < courseScoreDouble && courseScoreDouble <= 4.5) {
                holder.setImageResource(R.id.fov_evaluate_level_1, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_2, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_3, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_4, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_5, R.drawable.star_0_5);
            } else if (4.5 < courseScoreDouble && courseScoreDouble <= 5.0) {
                holder.setImageResource(R.id.fov_evaluate_level_1, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_2, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_3, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_4, R.drawable.star_1_0);
                holder.setImageResource(R.id.fov_evaluate_level_5, R.drawable.star_1_0);
            }
        } catch (Exception e) {
            // A non-numeric score makes parseDouble throw. The trace is printed, the raw text
            // stays visible and all stars remain empty.
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns card clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
