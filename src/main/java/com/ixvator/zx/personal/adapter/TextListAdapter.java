/*
 * Feeds a list of strings to an AdapterView such as a ListView, one item_alert_list row per
 * string, with the string shown in tv_item. A null list counts as empty, and each item's id is its
 * position.
 */
package com.ixvator.zx.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvator.zx.R;

import java.util.List;

public class TextListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> items;

    public TextListAdapter(Context context, List<String> data){
        inflater = LayoutInflater.from(context);
        this.items = data;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextHolder holder = null;
        // A recycled row carries its TextHolder as the view tag, so findViewById runs only when a
        // row is first inflated; a new row stores its holder before it is returned.
        if (convertView == null) {
            holder = new TextHolder();
            convertView = inflater.inflate(R.layout.item_alert_list, parent, false);
            holder.label = convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position));
        return convertView;
    }

    class TextHolder{
        TextView label;
    }
}
