package com.ixvator.zx.mycourses.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.HaveLearnedBean;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;
import com.ixvator.zx.util.DateUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已学信息adapter
 */
public class HaveLearnedAdapter extends BaseRvAdapter<HaveLearnedBean.ContentBean> {
    /**
     * Maps a date key (the first 10 characters of learningDate) to the course id that claimed its
     * header. Entries are only added, never replaced, until clearDateRecords runs.
     */
    private Map<String, String> firstCourseByDate;
    /**
     * Used for drawables and colors in convert.
     */
    private Context mContext;

    public HaveLearnedAdapter(Context context) {
        super(R.layout.item_have_learned);
        this.mContext = context;
        this.firstCourseByDate = new HashMap();
    }

    /**
     * 标识同一日期，先出现的课程
     * Checks if is first course.
     *
     * @param date     the date
     * @param courseId the course id
     * @return true, if is first course
     */
    private boolean checkFirstCourse(String date, String courseId) {
        // An absent or empty entry lets this course claim the date. With courses A then B on date
        // D, A returns true and is stored, B returns false, and rebinding A later still returns
        // true.
        if (TextUtils.isEmpty(this.firstCourseByDate.get(date))) {
            this.firstCourseByDate.put(date, courseId);
            return true;
        } else {
            String firstCourseId = this.firstCourseByDate.get(date);
            if (firstCourseId.equals(courseId)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Writes the score text to tv_star_value, then resets all five icons to off before lighting
     * any, so a recycled row never keeps an earlier course's stars.
     */
    private void setStarRating(BaseViewHolder helper, String score) {
        helper.setText(R.id.tv_star_value, score);
        helper.setImageResource(R.id.iv_star_first, R.drawable.star_off);
        helper.setImageResource(R.id.iv_star_second, R.drawable.star_off);
        helper.setImageResource(R.id.iv_star_third, R.drawable.star_off);
        helper.setImageResource(R.id.iv_star_fourth, R.drawable.star_off);
        helper.setImageResource(R.id.iv_star_fifth, R.drawable.star_off);

        // An empty score leaves all five stars off.
        if (TextUtils.isEmpty(score)) {
            return;
        }
        try {
            // Each half-point band includes its upper bound. 3.2 falls in (3.0, 3.5] and shows
            // three full stars and a half fourth; 4.0 gives four full stars. Zero, negatives and
            // values above 5.0 match no band and keep every star off.
            double scoreValue = Double.parseDouble(score);
            if (scoreValue > 0.0 && scoreValue <= 0.5) {
                helper.setImageResource(R.id.iv_star_first, R.drawable.star_on_half);
            } else if (scoreValue > 0.5 && scoreValue <= 1.0) {
                helper.setImageResource(R.id.iv_star_first, R.drawable.star_on_single);
            } else if (scoreValue > 1.0 && scoreValue <= 1.5) {
                helper.setImageResource(R.id.iv_star_first, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_second, R.drawable.star_on_half);
            } else if (scoreValue > 1.5 && scoreValue <= 2.0) {
                helper.setImageResource(R.id.iv_star_first, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_second, R.drawable.star_on_single);
            } else if (scoreValue > 2.0 && scoreValue <= 2.5) {
                helper.setImageResource(R.id.iv_star_first, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_second, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_third, R.drawable.star_on_half);
            } else if (scoreValue > 2.5 && scoreValue <= 3.0) {
                helper.setImageResource(R.id.iv_star_first, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_second, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_third, R.drawable.star_on_single);
            } else if (scoreValue > 3.0 && scoreValue <= 3.5) {
                helper.setImageResource(R.id.iv_star_first, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_second, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_third, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_fourth, R.drawable.star_on_half);
            } else if (scoreValue > 3.5 && scoreValue <= 4.0) {
                helper.setImageResource(R.id.iv_star_first, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_second, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_third, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_fourth, R.drawable.star_on_single);
            } else if (scoreValue > 4.0 && scoreValue <= 4.5) {
                helper.setImageResource(R.id.iv_star_first, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_second, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_third, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_fourth, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_fifth, R.drawable.star_on_half);
            } else if (scoreValue > 4.5 && scoreValue <= 5.0) {
                helper.setImageResource(R.id.iv_star_first, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_second, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_third, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_fourth, R.drawable.star_on_single);
                helper.setImageResource(R.id.iv_star_fifth, R.drawable.star_on_single);
            }
        } catch (Exception e) {
            // A score that does not parse as a number is caught here, and the row keeps all stars
            // off.
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(List<HaveLearnedBean.ContentBean> datas, BaseViewHolder holder, int position) {
        HaveLearnedBean.ContentBean contentEntity = datas.get(position);


        RelativeLayout dateTitle = holder.getView(R.id.rl_date_title);
        ImageView iconImageView = holder.getView(R.id.iv_title_icon);
        // tvMoname is the free/paid label set near the end of convert.
        TextView tvMoname = holder.getView(R.id.tv_moname_details);

        // 同一日期只在第一门课程上显示日期标题
        String date = contentEntity.getLearningDate().substring(0, 10);
        // The date key is the first 10 characters of learningDate, and the course id is turned
        // into a string for the map lookup.
        if (checkFirstCourse(date, contentEntity.getCourseId() + "")) {
            try {
                // Today's header reads 今天 with the studying icon. Yesterday reads 昨天, and any
                // other day shows the date key; both use the other icon.
                boolean mIsToday = DateUtils.isToday(contentEntity.getLearningDate());
                boolean mIsYesterDay = DateUtils.isYesterday(contentEntity.getLearningDate());
                if (mIsToday) {
                    holder.setText(R.id.tv_date_value, "今天");
                    iconImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.have_been_studying_icon));
                } else {
                    if (mIsYesterDay) {
                        holder.setText(R.id.tv_date_value, "昨天");
                    } else {
                        holder.setText(R.id.tv_date_value, date);
                    }
                    iconImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_jine));
                }
                dateTitle.setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                // If DateUtils cannot parse the date, the header's text, icon and visibility are
                // left as the recycled holder had them.
                e.printStackTrace();
            }
        } else {
            // Rows whose date is already owned by another course hide the header.
            dateTitle.setVisibility(View.GONE);
        }
        //显示图片
        String imageUrl = "http://image.courses.example" + contentEntity.getCourseCoverPhoto();
        ImageView thumidIv = holder.getView(R.id.iv_course_thumbnail);
        // The cover is loaded from a fixed host plus the course's cover path, with the default
        // image shown both while loading and on error.
        ImageRequest imageRequest = ImageLoaderManager.getInstance().load(imageUrl);
        imageRequest.error(R.drawable.icon_default_img);
        imageRequest.placeholder(R.drawable.icon_default_img);
        imageRequest.into(thumidIv);

        //课程名称
        if (TextUtils.isEmpty(contentEntity.getCourseName())) {
            holder.setText(R.id.tv_course_name, "暂无课程名称");
        } else {
            holder.setText(R.id.tv_course_name, contentEntity.getCourseName());
        }


        //课程评分
        String scoreText = contentEntity.getCourseScore() + "分";
        holder.setText(R.id.tv_star_value,scoreText);

        //课程版权
        String mCopyRightInfo = "";
        if (!TextUtils.isEmpty(contentEntity.getCourseCopyrightPersonal()) && !TextUtils.isEmpty(contentEntity.getCourseCopyrightGroup())) {
            mCopyRightInfo = contentEntity.getCourseCopyrightPersonal() + " | " + contentEntity.getCourseCopyrightGroup();
        } else if (!TextUtils.isEmpty(contentEntity.getCourseCopyrightPersonal())) {
            mCopyRightInfo = contentEntity.getCourseCopyrightPersonal();
        } else if (!TextUtils.isEmpty(contentEntity.getCourseCopyrightGroup())) {
            mCopyRightInfo = contentEntity.getCourseCopyrightGroup();
        }

        holder.setText(R.id.tv_course_header_one, mCopyRightInfo);

        //课程价格
        if (contentEntity.getFreeFlag() == 1) {
            // Only freeFlag 1 means free; any other value shows the paid label and color.
            tvMoname.setTextColor(mContext.getResources().getColor(R.color.free_col));
            tvMoname.setText("免费");
        } else {
            tvMoname.setTextColor(mContext.getResources().getColor(R.color.ccc_or_999));
            tvMoname.setText("付费");
        }

        //在学人数
        if(TextUtils.isEmpty(contentEntity.getCourseLearnCount())){
            // An empty learner count shows as 0; otherwise the count is put in front of the 人在学
            // suffix.
            holder.setText(R.id.tv_people_number_learning, "0人在学");
        }else{
            String people_learning = contentEntity.getCourseLearnCount() + "人在学";
            holder.setText(R.id.tv_people_number_learning, people_learning);
        }

        //设置评分
        String score = contentEntity.getCourseScore();
        // A missing score becomes 0.0, which setStarRating shows with every star off.
        if(TextUtils.isEmpty(score)){
            score = "0.0";
        }
        setStarRating(holder,score);
    }

    public void clearDateRecords(){
        // Call this before rebinding a refreshed list. Otherwise dates recorded for old courses
        // keep hiding the header on new ones.
        firstCourseByDate.clear();
    }
}
