package com.ixvator.zx.contest.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixvator.zx.contest.fragment.MyContestListFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages for the user's contest tabs. Fragments are cached by "typeId:typeName"; a cached one is
 * handed out again only while it is not added, so the pager never gets an instance it already holds.
 */
public class MyContestFragmentAdapter extends FragmentStateAdapter {

    private ArrayList<FragmentTab> items;
    private HashMap<String, Fragment> fragmentCache = new HashMap<>();

    public ArrayList<FragmentTab> getItems() {
        return items;
    }


    public void setItems(ArrayList<FragmentTab> items) {
        // Replacing the list does not clear the cache, so a tab whose key comes back gets its old
        // fragment again.
        this.items = items;
        notifyDataSetChanged();
    }

    public MyContestFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        String cacheKey = items.get(position).typeId + ":" + items.get(position).typeName;

        Fragment fragment = fragmentCache.get(cacheKey);
        if (fragment != null && !fragment.isAdded()) {
            return fragmentCache.get(cacheKey);
        } else {
            Fragment newFragment = MyContestListFragment.newInstance(items.get(position).typeId);
            fragmentCache.put(cacheKey, newFragment);
            return newFragment;
        }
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
