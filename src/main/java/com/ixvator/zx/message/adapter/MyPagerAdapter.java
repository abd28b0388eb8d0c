package com.ixvator.zx.message.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a tab screen: one fragment per tab, titled from the titles array.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    /**
     * Needs at least as many entries as there are fragments, otherwise getPageTitle throws for the
     * extra positions.
     */
    private String[] titles;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * New tab titles (e.g. with counts); the pages stay.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
        // The pager rereads its count and titles, while the fragments it already made are kept.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when a page's fragment is first needed. After that, the fragment manager
        // reuses it.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
