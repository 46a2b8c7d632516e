/*
 * Lists subject categories, each row showing a name and one of six images picked by position. The
 * image ids are appended to icons inside onCreateViewHolder, and clicks on a row's layout report
 * the position stored in its tag.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.bean.SubjectBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.dao.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目类别里面的rv适配器
 */
public class SubjectCateAdapter extends RecyclerView.Adapter<SubjectCateAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_subject_img)
        ImageView iv_img;

        @BindView(R.id.tv_item_subject_title)
        TextView tv_title;

        @BindView(R.id.layout_item_subject)
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 科目
    private List<SubjectBean> subjects;

    private Context context;

    // 点击事件
    private MyOnClickListener itemOnClickListener;

    // 照片
    private List<Integer> icons;

    public SubjectCateAdapter(Context context, List<SubjectBean> subjects, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.subjects = subjects;
        this.itemOnClickListener = itemOnClickListener;

        // Empty until the first holder is created; onBindViewHolder guards against that with its
        // size check.
        icons = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_subject_cate, parent, false);

        final ViewHolder mViewHolder = new ViewHolder(view);

        //增加点击事件[item中的点击事件]
        mViewHolder.layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                itemOnClickListener.onClickListener(v, (Integer) v.getTag());
            }
        });

        // 添加照片
        icons.add(R.drawable.subject1);
        // Every new holder appends the same six ids again, so the list grows to 6, 12, 18 entries
        // and so on, but position modulo its size still picks the same image: position 7 with 12
        // entries gives index 7, subject2, just as 7 modulo 6 would.
        icons.add(R.drawable.subject2);
        icons.add(R.drawable.subject3);
        icons.add(R.drawable.subject4);
        icons.add(R.drawable.subject5);
        icons.add(R.drawable.subject6);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener reads this tag, so it is refreshed on every bind of a recycled
        // holder.
        holder.layout.setTag(position);

        SubjectBean subject = subjects.get(position);

        // A null entry leaves the row's views as they were.
        if (subject != null) {
            holder.tv_title.setText(subject.name + "");

            // 默认的照片，为了防止照片数量不够
            if (icons.size() > 0)
                holder.iv_img.setImageResource(icons.get(position % icons.size()));
        }
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

}
