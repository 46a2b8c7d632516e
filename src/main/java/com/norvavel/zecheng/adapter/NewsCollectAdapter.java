/*
 * Lists saved articles as title and content rows, and adds an edit mode in which each row's tick
 * is shown and reports taps to a second listener.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;
import android.view.View;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.bean.NewsCollectBean;
import com.norvavel.zecheng.dao.MyOnClickListener;

import java.util.List;

/**
 * 收藏文章的适配器; in edit mode each row shows its tick, and a tap on it ticks or unticks
 */
public class NewsCollectAdapter extends TextAdapter<NewsCollectBean> {

    private MyOnClickListener chooseOnClickListener;
    /**
     * False until setIsEdit; each call rebinds every row, so all ticks appear or vanish together.
     */
    private boolean isEdit;

    public NewsCollectAdapter(Context context, List<NewsCollectBean> list, MyOnClickListener itemOnClickListener, MyOnClickListener chooseOnClickListener) {
        super(context, list, itemOnClickListener);
        this.chooseOnClickListener = chooseOnClickListener;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    protected String getTitle(NewsCollectBean item) {
        return item.title;
    }

    @Override
    protected String getContent(NewsCollectBean item) {
        return item.content;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.iv_choose.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The tick's image follows the row's isChoose; this adapter never changes that flag, so
        // the choose listener must set it and refresh the row.
        holder.iv_choose.setImageResource(list.get(position).isChoose ? R.drawable.round_oval_blue : R.drawable.round_stroke_hint);
        // The position is the one captured at this bind, not the holder's current one.
        holder.iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseOnClickListener.onClickListener(v, position);
            }
        });
    }
}
