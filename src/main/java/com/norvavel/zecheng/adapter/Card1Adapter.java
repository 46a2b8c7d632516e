/*
 * Draws an answer card: one numbered cell per question, grey when no choice has been made, blue
 * when the choice matches the answer and red otherwise. The adapter position is stored as the
 * cell's tag in onBindViewHolder and is read back in the click handler made in onCreateViewHolder,
 * which passes it to the listener.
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
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.utils.AppUtils;

import java.util.List;

public class Card1Adapter extends RecyclerView.Adapter<Card1Adapter.ViewHolder> {
    private Context context;
    private List<QuestionsBean> questions;
    private MyOnClickListener itemOnClickListener;

    /**
     * The list is kept by reference, so the caller's changes show after a notify call.
     */
    public Card1Adapter(Context context, List<QuestionsBean> titles, MyOnClickListener listener) {
        this.context = context;
        this.questions = titles;
        this.itemOnClickListener = listener;
    }

    @Override
    public Card1Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_card1, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One handler per holder reads the tag at click time, so a recycled cell reports the
        // position it was last bound to.
        holder.tv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClickListener.onClickListener(v, (Integer) v.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Card1Adapter.ViewHolder holder, int position) {
        // The tag is set on every bind, before any click can read it.
        holder.tv_card.setTag(position);
        QuestionsBean title = questions.get(position);
        if (title != null) {
            // Cells count from 1, so position 0 shows "1".
            holder.tv_card.setText("" + (position + 1));
            // A choice that AppUtils.checkBlankSpace treats as blank counts as unanswered and gets
            // the hint outline and hint colour.
            if (AppUtils.checkBlankSpace(title.choose)) {
                holder.tv_card.setBackgroundResource(R.drawable.round_stroke_hint);
                holder.tv_card.setTextColor(ContextCompat.getColor(context, R.color.ed_hint));
            } else {
                // This is an exact string match: choose "A" with answer "A" is blue, while "B"
                // with "A", or "a" with "A", is red.
                if (title.choose.equals(title.answer)) {
                    holder.tv_card.setBackgroundResource(R.drawable.round_oval_blue);
                } else {
                    holder.tv_card.setBackgroundResource(R.drawable.round_oval_red);
                }
                holder.tv_card.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_card)
        TextView tv_card;

        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
