/*
 * Shows answer options as rows lettered A to F by position, with one option highlighted. The
 * caller passes the option texts at construction and a chosen letter through setChoose, which
 * rebinds every row. onBindViewHolder first resets each row to the plain style, then gives the
 * blue oval and white text only to the row whose letter equals choose. Clicks report the row
 * position, taken from the tag, to the listener.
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
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.dao.NoDoubleClickListener;

import java.util.List;

public class Questions2Adapter extends RecyclerView.Adapter<Questions2Adapter.ViewHolder> {
    private Context context;
    private List<String> qustions;
    private MyOnClickListener itemOnClickListener;

    public Questions2Adapter(Context context, List<String> qustions,MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.qustions = qustions;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_answer, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                itemOnClickListener.onClickListener(v, (int) v.getTag());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // The style is reset before the checks below because rows are recycled; without this, a
        // row highlighted earlier would stay blue after the choice moves.
        holder.tv_icon.setBackgroundResource(R.drawable.round_stroke_hint);
        holder.tv_content.setText("" + qustions.get(position));
        holder.tv_icon.setTextColor(ContextCompat.getColor(context, R.color.ed_hint));
        // Positions from 6 on get no letter from this switch.
        switch (position) {
            case 0:
                holder.tv_icon.setText("A");
                break;
            case 1:
                holder.tv_icon.setText("B");
                break;
            case 2:
                holder.tv_icon.setText("C");
                break;
            case 3:
                holder.tv_icon.setText("D");
                break;
            case 4:
                holder.tv_icon.setText("E");
                break;
            case 5:
                holder.tv_icon.setText("F");
                break;
            default:

                break;
        }
        // For example, after setChoose("C") only the row at position 2 matches and turns blue, and
        // the rest keep the reset style. choose is compared with equals, so a lowercase letter or
        // any other value matches no row.
        if (choose.equals("A")) {
            if (position == 0) {
                holder.tv_icon.setBackgroundResource(R.drawable.round_oval_blue);
                holder.tv_icon.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }
        } else if (choose.equals("B")) {
            if (position == 1) {
                holder.tv_icon.setBackgroundResource(R.drawable.round_oval_blue);
                holder.tv_icon.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }
        } else if (choose.equals("C")) {
            if (position == 2) {
                holder.tv_icon.setBackgroundResource(R.drawable.round_oval_blue);
                holder.tv_icon.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }
        } else if (choose.equals("D")) {
            if (position == 3) {
                holder.tv_icon.setBackgroundResource(R.drawable.round_oval_blue);
                holder.tv_icon.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }
        } else if (choose.equals("E")) {
            if (position == 4) {
                holder.tv_icon.setBackgroundResource(R.drawable.round_oval_blue);
                holder.tv_icon.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }
        } else if (choose.equals("F")) {
            if (position == 5) {
                holder.tv_icon.setBackgroundResource(R.drawable.round_oval_blue);
                holder.tv_icon.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }
        } else {
            holder.tv_icon.setBackgroundResource(R.drawable.round_stroke_hint);
            holder.tv_icon.setTextColor(ContextCompat.getColor(context, R.color.ed_hint));
        }
    }

    @Override
    public int getItemCount() {
        // Returns the size of the list given at construction, which must not be null.
        return qustions.size();
    }


    /**
     * Starts empty, so no row is highlighted until setChoose is called.
     */
    private String choose = "";
    public void setChoose(String choose) {
        this.choose = choose;
        // notifyDataSetChanged rebinds all rows, which is needed because onBindViewHolder decides
        // the highlight for both the old and the new letter.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_iten_answer_icon)
        TextView tv_icon;
        @BindView(R.id.iv_item_answer_content)
        TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
