/*
 * Backs a pager with a list of fragments: page i is fragments.get(i), and the page count is the
 * list's size.
 */
package com.norvavel.zecheng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * viewpager的适配器: one page per fragment of the list
 */
public class FragmentVPAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself, not a copy; change it only together with notifyDataSetChanged.
     */
    private List<Fragment> fragments;

    public FragmentVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
