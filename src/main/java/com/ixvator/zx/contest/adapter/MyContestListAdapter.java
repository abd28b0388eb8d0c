/*
 * Binds the user's contest rows from MyContestBean.ResponsesBean: the name, the group name, the
 * time range, the photo and one of two status images. The type passed to the constructor stays
 * fixed for the adapter's life and picks which status image shows: the audit icon when it is 10,
 * the other image otherwise. Photos load through the shared loader from the fixed host prefix plus
 * the bean's path.
 */
package com.ixvator.zx.contest.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.contest.bean.MyContestBean;
import com.ixvator.zx.image.ImageLoaderManager;
import com.ixvator.zx.image.ImageRequest;

import java.util.List;

public class MyContestListAdapter extends BaseRvAdapter<MyContestBean.ResponsesBean> {
    private int type;

    public MyContestListAdapter(int type) {
        super(R.layout.ccc_item_my_contest);
        this.type = type;
    }

    @Override
    protected void convert(List<MyContestBean.ResponsesBean> list, BaseViewHolder helper, int position) {
        MyContestBean.ResponsesBean bean = list.get(position);
        helper.setText(R.id.tv_name, bean.getName());
        helper.setText(R.id.tv_age, bean.getGroupName());
        helper.setText(R.id.tv_time, "比赛时间：" + bean.getSignupBeginAndEnd());
        String photo = bean.getPhtoto();
        if (TextUtils.isEmpty(photo)) {
            helper.setImageResource(R.id.iv_image, R.mipmap.default_image);
        } else {
            ImageRequest imageRequest = ImageLoaderManager.getInstance().load("http://image.example" + photo);
            imageRequest.placeholder(R.mipmap.default_image);
            imageRequest.into(helper.getView(R.id.iv_image));
        }

        // Audit codes are strings. "10" and "20" pick two icons, and any other value, null
        // included, picks the third.
        if ("10".equals(bean.getAuditStatus())) {
            helper.setImageResource(R.id.iv_sign_status, R.mipmap.ic_shenhezhong);
        } else if ("20".equals(bean.getAuditStatus())) {
            helper.setImageResource(R.id.iv_sign_status, R.mipmap.ic_shenhetongguo);
        } else {
            helper.setImageResource(R.id.iv_sign_status, R.mipmap.ic_shenheshibai);
        }
        // Each branch sets the visibility of both images, so a row never shows both of them or
        // neither.
        if (type == 10) {
            helper.getView(R.id.iv_sign_auth).setVisibility(View.GONE);
            helper.getView(R.id.iv_sign_status).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_sign_auth).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_sign_status).setVisibility(View.GONE);
        }
    }
}
