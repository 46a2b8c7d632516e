/*
 * Lists saved questions by topic alone, with a click listener on each row.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;

import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.dao.MyOnClickListener;

import java.util.List;

/**
 * 收藏题目的适配器
 */
public class MyCollectQuestionsAdapter extends TextAdapter<QuestionsBean> {

    public MyCollectQuestionsAdapter(Context context, List<QuestionsBean> list, MyOnClickListener itemOnClickListener) {
        super(context, list, itemOnClickListener);
    }

    @Override
    protected String getTitle(QuestionsBean item) {
        return item.topic;
    }

    @Override
    protected String getContent(QuestionsBean item) {
        // Every row passes null to TextAdapter's content check.
        return null;
    }
}
