package com.ixvator.zx.message.adapter;

import android.view.View;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.MsgBean;

import java.util.List;

/**
 * Message rows of SystemMsgFragment and PlatformMsgFragment: title, send time, source, and a dot
 * while the message is unread (readFlag 0).
 */
public class MsgAdapter extends BaseRvAdapter<MsgBean.RecordsBean> {

    public MsgAdapter() {
        super(R.layout.item_msg);
    }

    @Override
    protected void convert(List<MsgBean.RecordsBean> datas, BaseViewHolder holder, int position) {
        MsgBean.RecordsBean record = datas.get(position);
        holder.setText(R.id.tv_msg_title, record.getTitle());
        holder.setText(R.id.tv_msg_time, record.getSendTime());
        // The content line shows the message's source, not its body.
        holder.setText(R.id.tv_msg_content, record.getMsgSource());
        // GONE rather than INVISIBLE, so read rows leave no gap for the dot. Any readFlag other
        // than 0 counts as read.
        holder.getView(R.id.view_msg_unread).setVisibility(record.getReadFlag() == 0 ? View.VISIBLE : View.GONE);
    }
}
