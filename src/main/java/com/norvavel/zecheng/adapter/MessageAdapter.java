/*
 * Shows each notification as a row with its title above its content; no listener is passed, so the
 * rows take no click.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;

import com.norvavel.zecheng.bean.MessageBean;

import java.util.List;

/**
 * 消息通知的适配器
 */
public class MessageAdapter extends TextAdapter<MessageBean> {

    public MessageAdapter(Context context, List<MessageBean> list) {
        super(context, list, null);
    }

    @Override
    protected String getTitle(MessageBean item) {
        return item.title;
    }

    @Override
    protected String getContent(MessageBean item) {
        return item.content;
    }
}
