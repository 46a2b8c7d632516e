/*
 * Shows live entries as cards sized to half the screen width minus a margin, with an image,
 * subject, study and start/end texts. When type is 2, the start/end row is hidden. Positions go
 * from the bound item's tag to the listener through a NoDoubleClickListener set on the item view.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.bean.LiveBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.dao.NoDoubleClickListener;
import com.norvavel.zecheng.utils.AppUtils;

import java.util.List;

public class HomeLiveAdapter extends RecyclerView.Adapter<HomeLiveAdapter.ViewHolder> {
    private Context context;
    /**
     * Fixed for the adapter's lifetime; only the value 2 changes the layout, by hiding the time
     * row.
     */
    private int type;
    private List<LiveBean> lives;
    private MyOnClickListener itemOnClickListener;

    public HomeLiveAdapter(Context context, int type, List<LiveBean> resources, MyOnClickListener listener) {
        this.context = context;
        this.type = type;
        this.lives = resources;
        this.itemOnClickListener = listener;
    }

    @Override
    public HomeLiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_home_live, parent, false);

        ViewHolder holder = new ViewHolder(view);
        // The container size is set once per holder, because it depends only on the screen width.
        ViewGroup.LayoutParams layoutParams = holder.layout.getLayoutParams();
        // For example, a 1080 px screen and a 60 dp margin of 180 px give 900 px, which halves to
        // 450 px; 450 * 5 / 7 then gives a height of 321 px after integer division.
        int w = AppUtils.getScreenWidthPx(context) - AppUtils.dip2px(context, 60);
        w = w / 2;
        int h = w * 5 / 7;
        layoutParams.height = h;
        layoutParams.width = w;
        holder.layout.setLayoutParams(layoutParams);

        // Clicks go through NoDoubleClickListener.onNoDoubleClick, which reads the position from
        // the item view's tag.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                itemOnClickListener.onClickListener(v, (Integer) v.getTag());
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(HomeLiveAdapter.ViewHolder holder, int position) {
        // The tag is set on the item view itself, the same view that the click handler reads.
        holder.itemView.setTag(position);
        // Both branches set visibility, so a recycled holder never keeps the state from an earlier
        // bind.
        if (type == 2) {
            holder.layout_time.setVisibility(View.GONE);
        } else {
            holder.layout_time.setVisibility(View.VISIBLE);
        }
        LiveBean live = lives.get(position);
        if (live != null) {
            // Glide loads live.picture into the card image on each bind.
            Glide.with(context).load(live.picture).into(holder.iv_img);
            // The empty-string prefix shows a null field as the text "null" rather than throwing.
            holder.tv_subject.setText("" + live.subject);
            holder.tv_study.setText("" + live.study);
            holder.tv_start.setText("" + live.start);
            holder.tv_end.setText("" + live.end);
        }
    }

    @Override
    public int getItemCount() {
        return lives.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_item_home_live)
        RelativeLayout layout;
        @BindView(R.id.tv_item_home_live_subject)
        TextView tv_subject;
        @BindView(R.id.tv_item_home_live_study)
        TextView tv_study;
        @BindView(R.id.tv_item_home_live_start)
        TextView tv_start;
        @BindView(R.id.tv_item_home_live_end)
        TextView tv_end;
        @BindView(R.id.iv_item_home_live_img)
        ImageView iv_img;
        @BindView(R.id.layout_item_home_live_time)
        LinearLayout layout_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
