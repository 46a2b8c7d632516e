/*
 * Supplies the paper list's rows to the shared text adapter: each TitleBean shows its title as the
 * heading and its question count as the content line.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;

import com.norvavel.zecheng.bean.TitleBean;
import com.norvavel.zecheng.dao.MyOnClickListener;

import java.util.List;

/**
 * 试卷的适配器
 */
public class TitleAdapter extends TextAdapter<TitleBean> {

    public TitleAdapter(Context context, List<TitleBean> list, MyOnClickListener itemOnClickListener) {
        super(context, list, itemOnClickListener);
    }

    @Override
    protected String getTitle(TitleBean item) {
        return item.title;
    }

    @Override
    protected String getContent(TitleBean item) {
        // The count is put between 共 and 题, so a count of 20 reads 共20题.
        return "共" + item.questions + "题";
    }
}
