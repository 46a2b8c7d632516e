/*
 * Adds tab titles to the fragment pager, taken from a list of live categories.
 */
package com.norvavel.zecheng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norvavel.zecheng.bean.LiveCateBean;

import java.util.List;

/**
 * 直播分类的viewpager适配器: the tabs are titled by each category's study
 */
public class LiveVPAdapter extends FragmentVPAdapter {
    private List<LiveCateBean> cates;

    public LiveVPAdapter(FragmentManager fm, List<Fragment> fragments, List<LiveCateBean> cates) {
        super(fm, fragments);
        this.cates = cates;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // cates must cover every page, in page order; page 2's title is cates.get(2).study.
        return cates.get(position).study;
    }
}
