/*
 * Binds contest rows of a RecyclerView list from ContestBean: a registration-state label, the
 * name, the registration time, a signup count, a cover image and a top margin for the first row.
 * BaseRvAdapter supplies the row layout and calls convert once per position. The label visibility,
 * the image and the margin are set in every branch, so recycled rows carry none of these over.
 */
package com.ixvator.zx.contest.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.contest.bean.ContestBean;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;
import com.ixvator.zx.util.ViewUtils;

import java.util.List;

public class ContestListAdapter extends BaseRvAdapter<ContestBean> {

    public ContestListAdapter() {
        super(R.layout.ccc_item_contest);
    }

    @Override
    protected void convert(List<ContestBean> list, BaseViewHolder helper, int position) {
        ContestBean bean = list.get(position);
        // States 0, 1 and 2 show a label. Any other value hides it, so a recycled row does not
        // keep the label of its last bind.
        if (bean.getCompetitionState() == 0) {
            helper.getView(R.id.tv_report).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_report, "报名已结束");
        } else if (bean.getCompetitionState() == 1) {
            helper.getView(R.id.tv_report).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_report, "报名进行中");
        } else if (bean.getCompetitionState() == 2) {
            helper.setText(R.id.tv_report, "即将报名");
            helper.getView(R.id.tv_report).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_report).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_name, bean.getName());
        helper.setText(R.id.tv_time, "报名时间：" + bean.getSignupBeginAndEnd());
        // The string resource is used as a format pattern with signupNum as its only argument, so
        // the pattern must hold a placeholder that fits an int.
        helper.setText(R.id.tv_num, String.format(context.getResources().getString(R.string.email_content_tip), bean.getSignupNum()));
        String photo = bean.getPhtoto();
        if (TextUtils.isEmpty(photo)) {
            helper.setImageResource(R.id.iv_image, R.mipmap.default_image);
        } else {
            // The photo path is appended to the fixed host prefix, and the default image shows
            // until loading finishes.
            ImageRequest imageRequest = ImageLoaderManager.getInstance().load("http://image.example" + photo);
            imageRequest.placeholder(R.mipmap.default_image);
            imageRequest.into(helper.getView(R.id.iv_image));
        }

        // Only the first row gets a 12 dp top margin, converted to pixels for the screen density.
        // Other rows are reset to 0, because a holder recycled from the first row would otherwise
        // keep its margin. The cast requires the item view's layout params to come from a
        // RecyclerView.
        if (position == 0) {
            ViewGroup.MarginLayoutParams mlp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            mlp.topMargin = ViewUtils.dpToPx(12.0F);
            helper.itemView.setLayoutParams(mlp);
        } else {
            ViewGroup.MarginLayoutParams mlp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            mlp.topMargin = 0;
            helper.itemView.setLayoutParams(mlp);
        }
    }
}
