/*
 * Shows each comment as a row titled with the commenter's nickname, with its content below; no
 * listener is passed, so the rows take no click.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;

import com.norvavel.zecheng.bean.CommentBean;

import java.util.List;

/**
 * 评论的适配器
 */
public class CommentAdapter extends TextAdapter<CommentBean> {

    public CommentAdapter(Context context, List<CommentBean> list) {
        super(context, list, null);
    }

    @Override
    protected String getTitle(CommentBean item) {
        return item.nickname;
    }

    @Override
    protected String getContent(CommentBean item) {
        return item.content;
    }
}
