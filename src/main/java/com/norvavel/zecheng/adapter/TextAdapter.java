/*
 * Shows a list of rows, each inflated from rv_item_text, whose title and content text come from
 * two methods the subclasses supply per item. A click listener, when given, is attached to each
 * row once at creation and learns the row from a tag that every bind rewrites.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.dao.NoDoubleClickListener;
import com.norvavel.zecheng.utils.AppUtils;

import java.util.List;

/**
 * A list of rows with a title and, when there is one, a line of content under it.
 */
public abstract class TextAdapter<T> extends RecyclerView.Adapter<TextAdapter.ViewHolder> {

    /**
     * Every subclass shares this layout, so it must contain all three ids; iv_choose is used only
     * by NewsCollectAdapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_choose;
        TextView tv_title;
        TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_choose = itemView.findViewById(R.id.iv_item_choose);
            tv_title = itemView.findViewById(R.id.tv_item_title);
            tv_content = itemView.findViewById(R.id.tv_item_content);
        }
    }

    /**
     * Read live on each bind, not copied; protected so subclasses can read row fields such as
     * isChoose.
     */
    protected List<T> list;
    // 点击事件, null for rows that take no click
    private MyOnClickListener itemOnClickListener;

    public TextAdapter(Context context, List<T> list, MyOnClickListener itemOnClickListener) {
        this.list = list;
        this.itemOnClickListener = itemOnClickListener;
    }

    protected abstract String getTitle(T item);

    protected abstract String getContent(T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_text, parent, false);
        ViewHolder holder = new ViewHolder(view);
        if (itemOnClickListener != null) {
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The tag holds the row's position as set in onBindViewHolder, so a recycled
                    // holder reports its current row.
                    itemOnClickListener.onClickListener(v, (Integer) v.getTag());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        T item = list.get(position);
        // Prepending "" prints a null title as the text "null" instead of throwing.
        holder.tv_title.setText("" + getTitle(item));
        String content = getContent(item);
        // The content line is hidden when checkBlankSpace reports it blank; its text is still set.
        holder.tv_content.setVisibility(AppUtils.checkBlankSpace(content) ? View.GONE : View.VISIBLE);
        holder.tv_content.setText("" + content);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
