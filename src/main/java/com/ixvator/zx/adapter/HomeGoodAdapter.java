package com.ixvator.zx.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.baselibrary.base.OnItemClickListener;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.HomeGoodBean;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;
import com.ixvator.zx.util.LogUtils2;

import java.util.List;

/**
 * 首页精品课程Adapter
 */
public class HomeGoodAdapter extends BaseRvAdapter<HomeGoodBean.CourseListBean> {

    /**
     * Target for card taps, called with the bound position; while it is null, taps have no effect.
     */
    private OnItemClickListener itemClickListener;

    public HomeGoodAdapter() {
        // The adapter is built with only the card layout; no list is given to the constructor.
        super(R.layout.item_layout_home_good);
    }

    @Override
    protected void convert(List<HomeGoodBean.CourseListBean> dataList, BaseViewHolder holder, final int position) {
        HomeGoodBean.CourseListBean courseListBean = dataList.get(position);
        // A null entry stops the bind before any view changes, so the row keeps its previous
        // content.
        if (courseListBean == null) {
            return;
        }

        TextView tvCourseName = holder.getView(R.id.tv_course_name);
        tvCourseName.setText(courseListBean.getCourseName());
        // Boldness comes from the paint's fake-bold flag, not from a bold typeface.
        tvCourseName.getPaint().setFakeBoldText(true);

        String courseScore = courseListBean.getCourseScore();
        // An absent score is replaced with "0.0". That text is displayed, and it parses to zero,
        // which leaves every star empty.
        if (TextUtils.isEmpty(courseScore)) {
            courseScore = "0.0";
        }

        bindScore(holder, courseScore);

        int freeFlag = courseListBean.getFreeFlag();
        TextView tvFreePrice = holder.getView(R.id.tv_free_price);
        String courseLearnCount = courseListBean.getCourseLearnCount();
        if (TextUtils.isEmpty(courseLearnCount)) {
            courseLearnCount = "0";
        }

        // A flag of 0 means paid and shows a red label; every other value is treated as free and
        // shown in green. The learner-count line is the same in both branches, using "0" when the
        // count is missing.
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
        if (!TextUtils.isEmpty(courseListBean.getCourseCopyrightPersonal()) &&
                !TextUtils.isEmpty(courseListBean.getCourseCopyrightGroup())) {
            copyrightInfo = courseListBean.getCourseCopyrightPersonal() + " | " + courseListBean.getCourseCopyrightGroup();
        } else if (!TextUtils.isEmpty(courseListBean.getCourseCopyrightPersonal())) {
            copyrightInfo = courseListBean.getCourseCopyrightPersonal();
        } else if (!TextUtils.isEmpty(courseListBean.getCourseCopyrightGroup())) {
            copyrightInfo = courseListBean.getCourseCopyrightGroup();
        }

        // Logs the composed line, which makes the empty case visible when neither part was
        // present.
        LogUtils2.debug("copyrightInfo = " + copyrightInfo);

        holder.setText(R.id.tv_course_author, copyrightInfo);

        // An empty cover path shows the fallback drawable. Otherwise the path is concatenated
        // directly onto a fixed image host, so it needs a leading slash; the fallback doubles as
        // placeholder and error image.
        if (TextUtils.isEmpty(courseListBean.getCourseCoverPhoto())) {
            holder.setImageResource(R.id.iv_course, R.drawable.live_living);
        } else {
            ImageRequest imageRequest = ImageLoaderManager.getInstance().load("http://image.edu-platform.example" + courseListBean.getCourseCoverPhoto());
            imageRequest.error(R.drawable.live_living);
            imageRequest.placeholder(R.drawable.live_living);
            imageRequest.into(holder.getView(R.id.iv_course));
        }

        View course = holder.getView(R.id.cl_course);
        // Each bind installs a new listener in place of the old one, holding the position from
        // this bind.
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
        // The raw score string is displayed as is; the star images below come from its numeric
        // value.
        holder.setText(R.id.tv_course_score, courseScore);
        // Every star is set empty before the branches run, because the branches only fill stars.
        // Without this reset, a recycled row could keep stars from an earlier, higher score.
        holder.setImageResource(R.id.fov_evaluate_level_1, R.drawable.star_0);
        holder.setImageResource(R.id.fov_evaluate_level_2, R.drawable.star_0);
        holder.setImageResource(R.id.fov_evaluate_level_3, R.drawable.star_0);
        holder.setImageResource(R.id.fov_evaluate_level_4, R.drawable.star_0);
        holder.setImageResource(R.id.fov_evaluate_level_5, R.drawable.star_0);

        if (TextUtils.isEmpty(courseScore)) {
            return;
        }
        try {
            // Ranges are (n, n+0.5] and (n+0.5, n+1]: the first gives n full stars plus a half,
            // the second gives n+1 full stars. For example, 4.3 falls in (4.0, 4.5] and gives four
            // full stars and a half fifth, while exactly 4.0 gives four full stars. A score of 0
            // or less, or above 5.0, leaves all stars empty.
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
            // parseDouble throws on text that is not a number. The trace is printed and the stars
            // remain empty, while the score text is still shown.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the previous listener; null disables card taps.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
