/*
 * Renders each filter group as a title plus a TagFlowLayout of its tags, and restores tags chosen
 * earlier from the group's selected ID list. convert builds a new TagAdapter on every bind. Its
 * selection callbacks turn a tag index into that tag's ID and pass it, with the group's row
 * position and type, to the OnTagClickListener. Groups with no tags hide the flow layout. The
 * adapter keeps no selection state of its own; selection is read from each CourseFilterBean on
 * every bind.
 */
package com.ixvator.zx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvator.baselibrary.base.BaseRvAdapter;
import com.ixvator.baselibrary.base.BaseViewHolder;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.CourseFilterBean;
import com.ixvator.zx.util.LogUtils2;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 筛选条件列表Adapter
 */
public class CourseFilterAdapter extends BaseRvAdapter<CourseFilterBean> {

    /**
     * Gets tag select and unselect events; while it is null, no event is reported.
     */
    private OnTagClickListener tagClickListener;

    public CourseFilterAdapter(List<CourseFilterBean> data) {
        super(data, R.layout.item_layout_course_filter);
    }

    @Override
    protected void convert(List<CourseFilterBean> data, BaseViewHolder holder, final int position) {
        final CourseFilterBean courseFilterBean = data.get(position);
        holder.setText(R.id.tv_name, courseFilterBean.getName());

        final TagFlowLayout tagFlowLayout = holder.getView(R.id.tag_flow_layout);
        // A null or empty tag list hides the layout, so tags left from a recycled row are not
        // seen. The next bind with tags makes the layout visible again.
        if (courseFilterBean.getList() == null || courseFilterBean.getList().size() == 0) {
            tagFlowLayout.setVisibility(View.GONE);
            return;
        }

        tagFlowLayout.setVisibility(View.VISIBLE);

        // Type 2 groups allow any number of selected tags (-1 removes the limit); every other type
        // allows one.
        if (courseFilterBean.getType() != 2) {
            tagFlowLayout.setMaxSelectCount(1);
        } else {
            tagFlowLayout.setMaxSelectCount(-1);
        }

        // Both callbacks use the position and bean captured at this bind. They find the tag ID by
        // index in the same list the TagAdapter was built from.
        final TagAdapter<CourseFilterBean.Tag> tagAdapter = new TagAdapter<CourseFilterBean.Tag>(courseFilterBean.getList()) {
            @Override
            public View getView(FlowLayout parent, int position, CourseFilterBean.Tag tag) {
                // Each tag view is inflated new, with attachToRoot false, because the flow layout
                // adds the returned view itself.
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_course_filter_tag, parent, false);
                tv.setText(tag.getName());
                return tv;
            }

            @Override
            public void onSelected(int tagPosition, View view) {
                super.onSelected(tagPosition, view);

                LogUtils2.debug("onTagClick onSelected:" + tagFlowLayout.getSelectedList());

                if (tagClickListener != null) {
                    tagClickListener.onTagSelected(position, courseFilterBean.getType(),
                            courseFilterBean.getList().get(tagPosition).getId());
                }
            }

            @Override
            public void unSelected(int tagPosition, View view) {
                super.unSelected(tagPosition, view);

                LogUtils2.debug("onTagClick unSelected:" + tagFlowLayout.getSelectedList());

                if (tagClickListener != null) {
                    tagClickListener.onTagUnselected(position, courseFilterBean.getType(),
                            courseFilterBean.getList().get(tagPosition).getId());
                }
            }
        };

        tagFlowLayout.setAdapter(tagAdapter);

        // Selection is restored by mapping each stored ID to the index of the first tag with that
        // ID. For example, tags with IDs "7", "9", "12" and a selected list of "12", "7", "5" give
        // {2, 0}. Unknown IDs are skipped, and repeated IDs collapse into one entry of the set.
        List<String> selectedIdList = courseFilterBean.getSelected();
        if (selectedIdList != null && selectedIdList.size() > 0) {
            Set<Integer> selected = new HashSet<>();
            for (int i = 0; i < selectedIdList.size(); i++) {
                String selectedId = selectedIdList.get(i);
                for (int j = 0; j < courseFilterBean.getList().size(); j++) {
                    if (selectedId.equals(courseFilterBean.getList().get(j).getId())) {
                        selected.add(j);
                        break;
                    }
                }
            }
            tagAdapter.setSelectedList(selected);
        }
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public interface OnTagClickListener {
        /**
         * parentPosition is the row position of the filter group, and type is that group's
         * CourseFilterBean type, so a listener can tell type 2 groups from single-choice ones.
         */
        void onTagSelected(int parentPosition, int type, String tagId);

        void onTagUnselected(int parentPosition, int type, String tagId);
    }
}
