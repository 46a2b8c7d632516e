/*
 * Lists all subjects, each row showing a title and one of four icons chosen by position. Icon ids
 * are appended in onCreateViewHolder, and row clicks reach the MyOnClickListener with the position
 * read from the row's tag.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.bean.SubjectsBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.dao.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有科目的适配器
 */
public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_subjects_icon)
        ImageView iv_icon;

        @BindView(R.id.tv_item_subjects_title)
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 科目
    private List<SubjectsBean> subjects;

    private Context context;

    // 点击事件
    private MyOnClickListener itemOnClickListener;

    // 照片
    private List<Integer> icons;

    public SubjectsAdapter(Context context, List<SubjectsBean> subjects, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.subjects = subjects;
        this.itemOnClickListener = itemOnClickListener;

        // Starts empty; the bind skips the icon until a holder has been created and has filled the
        // list.
        icons = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_subjects, parent, false);

        final ViewHolder mViewHolder = new ViewHolder(view);

        //增加点击事件[item中的点击事件]
        mViewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            // The cast relies on the Integer tag set in onBindViewHolder.
            @Override
            protected void onNoDoubleClick(View v) {
                itemOnClickListener.onClickListener(v, (Integer) v.getTag());
            }
        });

        // 添加照片
        icons.add(R.drawable.sub1);
        // Each new holder appends the four ids once more, giving 4, 8, 12 entries; the modulo
        // still cycles in steps of four, so position 5 with 8 entries picks index 5, sub2.
        icons.add(R.drawable.sub2);
        icons.add(R.drawable.sub3);
        icons.add(R.drawable.sub4);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Refreshed on every bind because holders are reused for other positions.
        holder.itemView.setTag(position);

        SubjectsBean subjectsBean = subjects.get(position);

        if (subjectsBean != null) {
            holder.tv_title.setText(subjectsBean.title + "");

            // 默认的照片，为了防止照片数量不够
            if (icons.size() > 0)
                holder.iv_icon.setImageResource(icons.get(position % icons.size()));
        }
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

}
