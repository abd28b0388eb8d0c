package com.ixvator.zx.contest.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.contest.bean.ContestCourseBean;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;

import java.util.List;

public class ContestCourseAdapter extends BaseRvAdapter<ContestCourseBean.CourseBean> {
    public ContestCourseAdapter() {
        super(R.layout.ccc_item_course);
    }

    @Override
    protected void convert(List<ContestCourseBean.CourseBean> list, BaseViewHolder helper, int position) {
        ContestCourseBean.CourseBean bean = list.get(position);
        // A null element returns at once, so the row keeps whatever it showed from its last bind.
        if (bean == null) {
            return;
        }
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(bean.getResourceName());
        // setFakeBoldText makes the paint draw the title bold, so the layout needs no bold
        // typeface.
        tv_title.getPaint().setFakeBoldText(true);
        // An empty or null cover path shows the default image directly and skips the loader.
        if (TextUtils.isEmpty(bean.getCoverPhoto())) {
            helper.setImageResource(R.id.iv_cover, R.mipmap.default_image);
        } else {
            // The bean holds only a path. It is appended to the fixed host prefix with no
            // separator inserted between them.
            ImageRequest imageRequest = ImageLoaderManager.getInstance().load("http://image.example" + bean.getCoverPhoto());
            imageRequest.error(R.mipmap.default_image);
            imageRequest.placeholder(R.mipmap.default_image);
            imageRequest.into(helper.getView(R.id.iv_cover));
        }
        String rightResourceCosts = bean.getRightResourceCosts();
        TextView tv_pay = helper.getView(R.id.tv_pay);
        if (!TextUtils.isEmpty(rightResourceCosts)) {

            // Cost codes are compared as strings: "10" sets the paid label in one colour and "20"
            // sets the free label in another.
            if ("10".equals(rightResourceCosts)) {
                tv_pay.setTextColor(context.getResources().getColor(R.color.colorYellow2));
                tv_pay.setText("付费");
            } else if ("20".equals(rightResourceCosts)) {
                tv_pay.setTextColor(context.getResources().getColor(R.color.colorRed3));
                tv_pay.setText("免费");
            }
        }
        String evaluateScore = bean.getEvaluateScore();
        // A missing score is shown as "0.0", which leaves all five stars gray.
        if (TextUtils.isEmpty(evaluateScore)) {
            evaluateScore = "0.0";
        }
        applyScoreStars(helper, evaluateScore);
        String text = "";
        if (!TextUtils.isEmpty(bean.getRightCopyrightPersonal()) && !TextUtils.isEmpty(bean.getRightCopyrightGroup())) {
            text = bean.getRightCopyrightPersonal() + " | " + bean.getRightCopyrightGroup();
        } else if (!TextUtils.isEmpty(bean.getRightCopyrightPersonal())) {
            text = bean.getRightCopyrightPersonal();
        } else if (!TextUtils.isEmpty(bean.getRightCopyrightGroup())) {
            text = bean.getRightCopyrightGroup();
        }
        helper.setText(R.id.tv_content, text);
    }

    // Shows the score and fills the five stars in half-star steps.
    private void applyScoreStars(BaseViewHolder helper, String evaluateScore) {
        // The raw string is shown unchanged. Only the stars depend on the parsed value.
        helper.setText(R.id.tv_evaluate_score, evaluateScore);
        // Every star starts gray on each bind because a recycled holder keeps the images of its
        // previous item, and the branches below only turn stars yellow.
        helper.setImageResource(R.id.iv_star1, R.mipmap.ic_star_gray);
        helper.setImageResource(R.id.iv_star2, R.mipmap.ic_star_gray);
        helper.setImageResource(R.id.iv_star3, R.mipmap.ic_star_gray);
        helper.setImageResource(R.id.iv_star4, R.mipmap.ic_star_gray);
        helper.setImageResource(R.id.iv_star5, R.mipmap.ic_star_gray);
        if (TextUtils.isEmpty(evaluateScore)) {
            return;
        }
        try {
            // Each range is open on the left and closed on the right. For example, 3.2 falls in
            // (3, 3.5], so stars 1 to 3 are full, star 4 is half and star 5 stays gray. Scores of
            // 0 or below, above 5, or NaN match no range and leave every star gray.
            double d_evaluateScore = Double.parseDouble(evaluateScore);
            // A score of exactly 0.5 gives a half first star, and exactly 1 gives a full one.
            if (0 < d_evaluateScore && d_evaluateScore <= 0.5) {
                helper.setImageResource(R.id.iv_star1, R.mipmap.ic_star_half_yellow);
            } else if (0.5 < d_evaluateScore && d_evaluateScore <= 1) {
                helper.setImageResource(R.id.iv_star1, R.mipmap.ic_star_yellow);
            } else if (1 < d_evaluateScore && d_evaluateScore <= 1.5) {
                helper.setImageResource(R.id.iv_star1, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star2, R.mipmap.ic_star_half_yellow);
            } else if (1.5 < d_evaluateScore && d_evaluateScore <= 2) {
                helper.setImageResource(R.id.iv_star1, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star2, R.mipmap.ic_star_yellow);
            } else if (2 < d_evaluateScore && d_evaluateScore <= 2.5) {
                helper.setImageResource(R.id.iv_star1, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star2, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star3, R.mipmap.ic_star_half_yellow);
            } else if (2.5 < d_evaluateScore && d_evaluateScore <= 3) {
                helper.setImageResource(R.id.iv_star1, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star2, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star3, R.mipmap.ic_star_yellow);
            } else if (3 < d_evaluateScore && d_evaluateScore <= 3.5) {
                helper.setImageResource(R.id.iv_star1, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star2, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star3, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star4, R.mipmap.ic_star_half_yellow);
            } else if (3.5 < d_evaluateScore && d_evaluateScore <= 4) {
                helper.setImageResource(R.id.iv_star1, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star2, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star3, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star4, R.mipmap.ic_star_yellow);
            } else if (4 < d_evaluateScore && d_evaluateScore <= 4.5) {
                helper.setImageResource(R.id.iv_star1, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star2, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star3, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star4, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star5, R.mipmap.ic_star_half_yellow);

            } else if (4.5 < d_evaluateScore && d_evaluateScore <= 5) {
                helper.setImageResource(R.id.iv_star1, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star2, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star3, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star4, R.mipmap.ic_star_yellow);
                helper.setImageResource(R.id.iv_star5, R.mipmap.ic_star_yellow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
