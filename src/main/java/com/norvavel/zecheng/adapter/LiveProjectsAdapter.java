/*
 * Lists LiveProjectBean entries, one row per project, showing its name and a status line.
 * onCreateViewHolder installs a click handler that takes the row's position from the tag set in
 * onBindViewHolder and forwards it to the listener passed in. The status depends on is_back and on
 * how the current timestamp compares with forecast.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.bean.LiveProjectBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.dao.NoDoubleClickListener;
import com.norvavel.zecheng.utils.UnixTimeUtils;

import java.util.List;

public class LiveProjectsAdapter extends RecyclerView.Adapter<LiveProjectsAdapter.ViewHolder> {
    private Context context;
    private List<LiveProjectBean> projects;
    private MyOnClickListener myOnClickListener;

    public LiveProjectsAdapter(Context context, List<LiveProjectBean> projects,MyOnClickListener myOnClickListener) {
        this.context = context;
        this.projects = projects;
        this.myOnClickListener = myOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_liveprojects, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                myOnClickListener.onClickListener(v, (int) v.getTag());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        LiveProjectBean projectBean = projects.get(position);
        if (projectBean!=null){
            holder.tv_name.setText(""+projectBean.name);
            // An is_back value of "1" wins over the time check: the row reads "查看回放" in the hint
            // color whatever forecast holds.
            if (projectBean.is_back.equals("1")){
                holder.tv_content.setText("查看回放");
                // Each branch sets both the text and the color, since a recycled row keeps
                // whatever the previous bind left.
                holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.ed_hint));
            }else {
                // forecast must be a decimal long in the same unit as getTimeStamp; otherwise
                // parseLong throws NumberFormatException. At or past forecast the row shows the
                // live text in blue, and before it the forecast date in MM-dd form, so a forecast
                // on the fifth of March shows 03-05.
                if (UnixTimeUtils.getTimeStamp()>=Long.parseLong(projectBean.forecast)){
                    holder.tv_content.setText("正在直播");
                    holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.blue));
                }else {
                    holder.tv_content.setText("预计直播："+ UnixTimeUtils.TimeStamp2Date(projectBean.forecast,"MM-dd"));
                    holder.tv_content.setTextColor(ContextCompat.getColor(context,R.color.answer_comment));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_project_name)
        TextView tv_name;
        @BindView(R.id.tv_item_project_desc)
        TextView tv_content;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
