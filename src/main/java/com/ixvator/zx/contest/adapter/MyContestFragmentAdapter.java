package com.ixvator.zx.contest.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixvator.zx.contest.fragment.MyContestListFragment;

import java.util.ArrayList;

/**
 * Pages for the user's contest tabs, one list fragment per tab, made for the tab's typeId.
 */
public class MyContestFragmentAdapter extends FragmentStateAdapter {

    private ArrayList<FragmentTab> items;

    public ArrayList<FragmentTab> getItems() {
        return items;
    }


    public void setItems(ArrayList<FragmentTab> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public MyContestFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The pager keeps and restores the pages it made; each call must give a new fragment.
        return MyContestListFragment.newInstance(items.get(position).typeId);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero pages, so createFragment is never called without items.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    public static class FragmentTab {
        public String typeName;
        public String typeId;
    }

}
