/*
 * Feeds a view pager with fragments from a fixed list, one page per element in list order.
 */
package com.wellerio.wosleep.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One fragment per page, in the order of the list.
 */
public class CHFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself is kept, so the page count follows its current size.
     */
    private final List<? extends Fragment> mFragments;

    public CHFragmentAdapter(List<? extends Fragment> fragments, FragmentManager fm) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
