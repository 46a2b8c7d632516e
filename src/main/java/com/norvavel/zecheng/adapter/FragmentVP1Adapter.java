package com.norvavel.zecheng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * viewpager的适配器 whose pages can be removed: notifyDataSetChanged rebuilds them from the list,
 * and each page keeps its own state under its fragment's id, not its position
 */
public class FragmentVP1Adapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentVP1Adapter(FragmentManager fm, List<Fragment> fragments) {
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

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
