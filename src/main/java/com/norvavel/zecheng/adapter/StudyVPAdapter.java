/*
 * Supplies pages from a fragment list, titled by name from a parallel SubjectBean list; both lists
 * are kept as passed.
 */
package com.norvavel.zecheng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.norvavel.zecheng.bean.SubjectBean;
import com.norvavel.zecheng.fragment.Study1Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager的适配器
 * <p>
 * 这个适配器里面主要还是用Fragment构成
 * <p>
 */
public class StudyVPAdapter extends FragmentStatePagerAdapter {
    private List<Study1Fragment> study1Fragments;
    private List<SubjectBean> cates;

    public StudyVPAdapter(FragmentManager fm, List<Study1Fragment> fragments, List<SubjectBean> subjectCates) {
        super(fm);
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        study1Fragments = fragments == null ? new ArrayList<Study1Fragment>() : fragments;
        cates = subjectCates == null ? new ArrayList<SubjectBean>() : subjectCates;
    }

    @Override
    public Fragment getItem(int position) {
        return study1Fragments.get(position);
    }

    @Override
    public int getCount() {
        return study1Fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Entry i of cates titles fragment i, so cates needs at least as many entries as there are
        // fragments.
        return cates.get(position).name;
    }

    // 防止notifyDataChanged 失效
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    // 防止fragment被destroy
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
