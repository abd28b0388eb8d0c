/*
 * Binds one row per SiteListBean: it shows the site name, selects the name and shows a check icon
 * on the row matching currentSite, and draws a divider under every row but the last.
 */
package com.ixvator.zx.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.SiteListBean;

import java.util.List;

/**
 * Lists sites and marks the one whose name equals currentSite; while currentSite is unset no row is
 * marked.
 */
public class ChangeSiteAdapter extends BaseRvAdapter<SiteListBean> {

    private String currentSite;

    @Override
    protected void convert(List<SiteListBean> datas, BaseViewHolder holder, int position) {
        SiteListBean siteEntity = datas.get(position);

        holder.setText(R.id.tv_site_name, siteEntity.getSiteName());
        // Both branches set the selected state and the icon visibility, so a recycled holder never
        // keeps the mark of the row it showed before.
        if(TextUtils.equals(currentSite, siteEntity.getSiteName())){
            holder.getView(R.id.tv_site_name).setSelected(true);
            holder.getView(R.id.iv_current_check).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_site_name).setSelected(false);
            holder.getView(R.id.iv_current_check).setVisibility(View.GONE);
        }

        // Only the final row hides its divider; with 3 sites that is position 2.
        if(position==datas.size()-1){
            holder.getView(R.id.view_line).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }


    }

    /**
     * Takes effect only on rows bound after this call; rows already on screen keep their old mark
     * until rebound.
     */
    public void setCurrentSite(String currentSite) {
        this.currentSite = currentSite;
    }

    protected ChangeSiteAdapter() {
        super(0);
    }
}
