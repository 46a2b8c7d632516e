/*
 * Shows the options of one question as rows, labelling rows 0 to 5 with the letters A to F and
 * styling them from the state in choose, answer and isLook. Clicks reach the MyOnClickListener
 * with the row position, read from the tag that each bind stores on the row. In answering mode
 * only the chosen letter is filled blue; in viewing mode the correct letter gets the right
 * drawable and a differing choice gets the error drawable. setChoose and isLook redraw every row,
 * but setAnswer does not, so set the answer before either of those calls.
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

/**
 * 题目适配器
 */
public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.ViewHolder> {

    /**
     * Row holder; ButterKnife fills tv_icon, the letter badge, and tv_content, the option text,
     * from the inflated row.
     */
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

    /**
     * Option texts in display order; the list size is the row count, and index i is shown beside
     * letter i of A to F.
     */
    private List<String> qustions;
    private Context context;

    // 点击事件
    private MyOnClickListener itemOnClickListener;

    // 用户选择的选项
    private String choose = "";

    // 是否是查看答案
    private boolean isLook = false;
    /**
     * Correct letter, compared with A to F. choose is read in every bind and answer whenever
     * isLook is true, so neither may be null or the bind throws.
     */
    private String answer = "";

    /**
     * Keeps the list itself, so later changes to it show after a notify call.
     */
    public QuestionsAdapter(Context context, List<String> qustions, MyOnClickListener itemOnClickListener) {
        this.context = context;
        this.qustions = qustions;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public QuestionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_answer, parent, false);
        // One listener per holder is enough because it reads the position from the clicked view's
        // tag at click time, not from a captured value.
        final ViewHolder mViewHolder = new ViewHolder(view);
        //增加点击事件[item中的点击事件]
        mViewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            // NoDoubleClickListener delivers the click here; the cast assumes onBindViewHolder has
            // already set an Integer tag.
            @Override
            protected void onNoDoubleClick(View v) {
                //此处进行监听事件的回调
                itemOnClickListener.onClickListener(v, (Integer) v.getTag());
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(QuestionsAdapter.ViewHolder holder, int position) {
        // Stored for the click listener; holders are recycled, so the tag must be refreshed on
        // every bind.
        holder.itemView.setTag(position);
        // Reset to the plain hint style first, since a recycled holder may still carry a blue,
        // right or error state from another row.
        holder.tv_icon.setBackgroundResource(R.drawable.round_stroke_hint);
        holder.tv_content.setText(qustions.get(position) + "");
        holder.tv_icon.setTextColor(ContextCompat.getColor(context, R.color.ed_hint));

        // Positions past 5 get no letter here.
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

        // 标记正确答案，没有选的时候不做任何处理
        if (isLook) {
            // Example: answer B, choose D. Row 1 gets the right drawable, row 3 the error drawable
            // below, and every other row keeps its letter in hint style. Clearing the text lets
            // the drawable show alone.
            if (answer.equals("A")) {
                if (position == 0) {
                    holder.tv_icon.setBackgroundResource(R.drawable.right);
                    holder.tv_icon.setText("");
                }
            } else if (answer.equals("B")) {
                if (position == 1) {
                    holder.tv_icon.setBackgroundResource(R.drawable.right);
                    holder.tv_icon.setText("");
                }
            } else if (answer.equals("C")) {
                if (position == 2) {
                    holder.tv_icon.setBackgroundResource(R.drawable.right);
                    holder.tv_icon.setText("");
                }
            } else if (answer.equals("D")) {
                if (position == 3) {
                    holder.tv_icon.setBackgroundResource(R.drawable.right);
                    holder.tv_icon.setText("");
                }
            } else if (answer.equals("E")) {
                if (position == 4) {
                    holder.tv_icon.setBackgroundResource(R.drawable.right);
                    holder.tv_icon.setText("");
                }
            } else if (answer.equals("F")) {
                if (position == 5) {
                    holder.tv_icon.setBackgroundResource(R.drawable.right);
                    holder.tv_icon.setText("");
                }
            }

            // 找出自己的错误的答案
            if (!answer.equals(choose)) {
                // Reached only for a wrong pick, so a correct pick keeps its right mark. An empty
                // choose matches no letter, so nothing is marked wrong.
                if (choose.equals("A")) {
                    if (position == 0) {
                        holder.tv_icon.setBackgroundResource(R.drawable.error);
                        holder.tv_icon.setText("");
                    }
                } else if (choose.equals("B")) {
                    if (position == 1) {
                        holder.tv_icon.setBackgroundResource(R.drawable.error);
                        holder.tv_icon.setText("");
                    }
                } else if (choose.equals("C")) {
                    if (position == 2) {
                        holder.tv_icon.setBackgroundResource(R.drawable.error);
                        holder.tv_icon.setText("");
                    }
                } else if (choose.equals("D")) {
                    if (position == 3) {
                        holder.tv_icon.setBackgroundResource(R.drawable.error);
                        holder.tv_icon.setText("");
                    }
                } else if (choose.equals("E")) {
                    if (position == 4) {
                        holder.tv_icon.setBackgroundResource(R.drawable.error);
                        holder.tv_icon.setText("");
                    }
                } else if (choose.equals("F")) {
                    if (position == 5) {
                        holder.tv_icon.setBackgroundResource(R.drawable.error);
                        holder.tv_icon.setText("");
                    }
                }
            }

        } else {// 刷题，标记自己选的答案
            // Example: choose C fills row 2 blue with white text; other rows keep the hint style
            // set above.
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
            } else {//没有选择答案
                // Same style as the reset at the top of the method; applies when choose is empty
                // or not one of A to F.
                holder.tv_icon.setBackgroundResource(R.drawable.round_stroke_hint);
                holder.tv_icon.setTextColor(ContextCompat.getColor(context, R.color.ed_hint));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the option count, so the list must not be null.
        return qustions.size();
    }

    /**
     * Only stores the value; the rows redraw on the next setChoose or isLook call.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Redraws all rows, since both the old and the new choice may need restyling.
     */
    public void setChoose(String choose) {
        this.choose = choose;
        notifyDataSetChanged();
    }

    /**
     * Switches between answering and viewing mode and redraws all rows.
     */
    public void isLook(boolean isLook) {
        this.isLook = isLook;
        notifyDataSetChanged();
    }

}
