/*
 * Binds each in-progress course row: a date header on the first course seen for each date, cover
 * image, a progress bar with a learned/total count, the course name and the last studied resource.
 * firstCourseByDate keeps which course owns each date's header across binds until clearDateRecords
 * runs. Rows without a learning date never claim a header.
 */
package com.ixvator.zx.mycourses.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.LearningBean;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;
import com.ixvator.zx.util.DateUtils;
import com.ixvator.zx.util.RoundUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 正在学习adapter
 */
public class LearningAdapter extends BaseRvAdapter<LearningBean.ContentBean> {
    /**
     * Maps a date key to the course id that first claimed its header; entries persist until
     * clearDateRecords.
     */
    private Map<String,String> firstCourseByDate;
    private Context mContext;

    public LearningAdapter(Context context) {
        super(R.layout.item_learning);
        this.mContext = context;
        this.firstCourseByDate=new HashMap();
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
        // The first course bound for a date claims it. That same course id keeps returning true on
        // rebinds, and any other id returns false.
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

    @Override
    protected void convert(List<LearningBean.ContentBean> datas, BaseViewHolder holder, int position) {
        LearningBean.ContentBean contentEntity = datas.get(position);


        RelativeLayout dateTitle = holder.getView(R.id.rl_date_title);
        ImageView iconImageView = holder.getView(R.id.iv_title_icon);
        // 同一日期只在第一门课程上显示日期标题
        String date=TextUtils.isEmpty(contentEntity.getLearningDate()) ? null : contentEntity.getLearningDate().substring(0,10);
        // Groups by the first 10 characters of learningDate; a course not yet started (empty date)
        // shows no date header.
        if (date != null && checkFirstCourse(date,contentEntity.getCourseId()+"")){
            try {
                // Today shows 今天 with the studying icon. Yesterday shows 昨天 and other days the
                // 10-character date key, both with the other icon.
                boolean mIsToday=DateUtils.isToday(contentEntity.getLearningDate());
                boolean mIsYesterDay=DateUtils.isYesterday(contentEntity.getLearningDate());
                if (mIsToday){
                    holder.setText(R.id.tv_date_value,"今天");
                    iconImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.have_been_studying_icon));
                }else {
                    if (mIsYesterDay){
                        holder.setText(R.id.tv_date_value,"昨天");
                    }else {
                        holder.setText(R.id.tv_date_value,date);
                    }
                    iconImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_jine));
                }
                dateTitle.setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                // On a parse failure the header keeps whatever visibility and text the recycled
                // holder had.
                e.printStackTrace();
            }
        }else{
            // The header is hidden for rows with no date and for dates owned by another course.
            dateTitle.setVisibility(View.GONE);
        }
        //显示图片
        String imageUrl = "http://image.courses.example" + contentEntity.getCourseCoverPhoto();
        ImageView thumidIv = holder.getView(R.id.iv_course_cover);
        // The cover is loaded from a fixed host plus the cover path, with the default image shown
        // while loading and on failure.
        ImageRequest imageRequest = ImageLoaderManager.getInstance().load(imageUrl);
        imageRequest.error(R.drawable.icon_default_img);
        imageRequest.placeholder(R.drawable.icon_default_img);
        imageRequest.into(thumidIv);
        ProgressBar mProgress=holder.getView(R.id.pb);
        // With no videos the bar is set to 0 without dividing.
        if(contentEntity.getCourseVideoCount()==0){
            mProgress.setProgress(0);
        }else {
            // 已学资源占全部视频的百分比
            int iProgress=RoundUtils.toRoundedInt(contentEntity.getLearnResourceTotal()*1.0/contentEntity.getCourseVideoCount()*100.0);
            // Multiplying by 1.0 makes the division floating-point: 3 of 8 resources gives 37.5,
            // which RoundUtils.toRoundedInt turns into the bar's int progress.
            mProgress.setProgress(iProgress);
        }
        // The raw counts show as (learned/total), such as (3/8); with no videos this reads (n/0)
        // beside an empty bar.
        String learned="("+contentEntity.getLearnResourceTotal()+"/"+contentEntity.getCourseVideoCount()+")";
        holder.setText(R.id.tv_learn_progress,learned);

        //课程名称
        if (TextUtils.isEmpty(contentEntity.getCourseName())) {
            holder.setText(R.id.tv_class_name, "暂无课程名称");
        } else {
            holder.setText(R.id.tv_class_name, contentEntity.getCourseName());
        }
        // An empty learning date marks the course as not yet studied. Otherwise the latest
        // resource name follows 上次学到, with a placeholder when that name is empty.
        if(TextUtils.isEmpty(contentEntity.getLearningDate())){
            holder.setText(R.id.tv_last_study,"待学习");
        }else{
            if(TextUtils.isEmpty(contentEntity.getLatestResourceName())){
                holder.setText(R.id.tv_last_study,"上次学到 暂无资源名称");
            }else{
                //显示上次学习的资源
                holder.setText(R.id.tv_last_study,"上次学到 "+contentEntity.getLatestResourceName());
            }
        }
    }

    public void clearDateRecords(){
        // Call this before rebinding a refreshed list, or dates claimed by earlier courses keep
        // hiding headers on the new rows.
        firstCourseByDate.clear();
    }
}
