/*
 * Adds nothing to MyCollectQuestionsAdapter: results are rows of topics without content, and taps
 * go to the given listener.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;

import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.dao.MyOnClickListener;

import java.util.List;

/**
 * 搜索结果的适配器: the questions' topics, as in the collected questions
 */
public class SearchAdapter extends MyCollectQuestionsAdapter {

    public SearchAdapter(Context context, List<QuestionsBean> list, MyOnClickListener itemOnClickListener) {
        super(context, list, itemOnClickListener);
    }
}
