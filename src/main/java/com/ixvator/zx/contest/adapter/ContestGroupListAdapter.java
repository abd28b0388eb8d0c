/*
 * Binds group names into a RecyclerView list. The selected group gets white text on a coloured
 * background, and the others get coloured text on white. BaseRvAdapter supplies the row layout and
 * calls convert for each position.
 */
package com.ixvator.zx.contest.adapter;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.contest.bean.ContestGroupBean;

import java.util.List;

public class ContestGroupListAdapter extends BaseRvAdapter<ContestGroupBean> {
    public ContestGroupListAdapter() {
        super(R.layout.ccc_item_contest_group);
    }

    @Override
    protected void convert(List<ContestGroupBean> list, BaseViewHolder helper, int position) {
        ContestGroupBean bean = list.get(position);
        helper.setText(R.id.tv_group_name, bean.getGroupName());
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // highlight of its previous group.
        if (bean.isSelect()) {
            helper.setTextColor(R.id.tv_group_name, context.getResources().getColor(R.color.white));
            helper.itemView.setBackgroundColor(context.getResources().getColor(R.color.color6f5ef9));
        } else {
            helper.setTextColor(R.id.tv_group_name, context.getResources().getColor(R.color.color_530aba));
            helper.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }
}
