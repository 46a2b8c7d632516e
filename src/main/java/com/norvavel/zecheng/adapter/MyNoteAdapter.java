/*
 * Shows each note as a row titled with its topic, with its content below; row taps go to the given
 * listener.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;

import com.norvavel.zecheng.bean.MyNoteBean;
import com.norvavel.zecheng.dao.MyOnClickListener;

import java.util.List;

/**
 * 我的笔记的适配器
 */
public class MyNoteAdapter extends TextAdapter<MyNoteBean> {

    public MyNoteAdapter(Context context, List<MyNoteBean> list, MyOnClickListener itemOnClickListener) {
        super(context, list, itemOnClickListener);
    }

    @Override
    protected String getTitle(MyNoteBean item) {
        return item.topic;
    }

    @Override
    protected String getContent(MyNoteBean item) {
        return item.content;
    }
}
