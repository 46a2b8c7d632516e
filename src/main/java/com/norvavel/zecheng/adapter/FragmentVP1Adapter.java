/*
 * Lets a pager drop and reorder pages by rebuilding them from the fragment list on each refresh.
 */
package com.norvavel.zecheng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * viewpager的适配器 whose pages can be removed: notifyDataSetChanged rebuilds them from the list,
 * and each page keeps its own state under its fragment's id, not its position
 */
public class FragmentVP1Adapter extends FragmentVPAdapter {

    public FragmentVP1Adapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public long getItemId(int position) {
        // The list must not hold one fragment twice, since both pages would then get the same id.
        return getItem(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
