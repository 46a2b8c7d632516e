/*
 * Draws one month from a day count, a count of leading blank cells and a year, month and day given
 * at construction. getEveryDay turns these into a day number per cell once; onBindViewHolder then
 * styles each cell against today's date and the sign-in stamps passed to setSigns. The month field
 * is compared with Calendar.MONTH, counting from 0, while stamp months are compared as counting
 * from 1.
 */
package com.norvavel.zecheng.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.utils.AppUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

/**
 * Calendar grid of six weeks, 42 cells. Each cell shows a day number or a blank, plus a mark for days
 * with a sign-in.
 */
public class SignAdapter extends RecyclerView.Adapter<SignAdapter.ViewHolder> {
    class ViewHolder extends RecyclerView.ViewHolder {
        // 一月的第几天
        @BindView(R.id.tv_item_day)
        TextView tv_day;

        // 是否是打卡的这天
        @BindView(R.id.iv_item_sign)
        ImageView iv_item_sign;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 每一天的日期
    private int dayNumber[];

    // 打卡的
    private List<String> signs;

    // 这月的天数
    private int days;
    // 本月第一天之前空出的格数
    private int week;
    // 年，月，日
    private int day, year, month;
    private Context context;

    // 日历签到--打卡签到
    public SignAdapter(Context context, int days, int week, int day, int year, int month) {
        this.context = context;

        this.days = days;
        this.week = week;
        this.day = day;
        this.year = year;
        this.month = month;

        // Must run here, because every bind reads dayNumber by position.
        getEveryDay();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_sign, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 给所有daynumber都绑定上数据
        holder.tv_day.setText(dayNumber[position] == 0 ? "" : dayNumber[position] + "");

        // 清空背景
        holder.tv_day.setBackground(null);
        // Default text colour; today's cell overrides it below.
        holder.tv_day.setTextColor(ContextCompat.getColor(context, R.color.title));

        // 改变今天的背景为蓝色
        int YEAR = Calendar.getInstance().get(Calendar.YEAR);
        int MONTH = Calendar.getInstance().get(Calendar.MONTH);
        int DAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // 今天的日期，把数字变白
        if (year == YEAR && month == MONTH && dayNumber[position] == DAY) {
            // Matches only when the shown year and month are the current ones; blank cells hold 0
            // and never equal a real day.
            holder.tv_day.setBackgroundResource(R.drawable.round_oval_blue);
            holder.tv_day.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        }

        // Hidden first so a recycled cell does not keep the mark of a previous day.
        holder.iv_item_sign.setVisibility(View.GONE);

        // signs stays null until setSigns is called, so the first pass shows no marks.
        if (signs != null) {
            for (int i = 0; i < signs.size(); i++) {
                // A stamp that fails to parse is skipped, and the loop goes on with the next one.
                try {
                    // 已经签过到
                    int mY = AppUtils.stampToYear(signs.get(i));
                    int mM = AppUtils.stampToMonth(signs.get(i));
                    int mD = AppUtils.stampToDay(signs.get(i));

                    // 本月打卡
                    if (mY == year && mM == month + 1 && mD == dayNumber[position]) {
                        // Example: with month 4, a stamp dated month 5 of the same year, day 12,
                        // marks the cell whose number is 12.
                        holder.iv_item_sign.setVisibility(View.VISIBLE);
                        holder.tv_day.setTextColor(ContextCompat.getColor(context, R.color.title));

                        // When today's cell is signed and day equals today, the blue circle is
                        // removed so only the mark and the title-coloured text remain.
                        if (mD == day && year == YEAR && month == MONTH) {
                            if (dayNumber[position] == DAY) {
                                holder.tv_day.setBackground(null);
                            }
                        }
                    }
                } catch (ParseException e) {

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Six weeks hold every month: week + days is at most 6 + 31 = 37.
        return 42;
    }

    private void getEveryDay() {
        // 获取每一天，并标记出来
        dayNumber = new int[42];
        int mN = 0;
        for (int i = 0; i < 42; i++) {

            // Example: week 3 and days 30 give cells 3 to 32 the numbers 1 to 30; cells 0 to 2 and
            // 33 to 41 stay 0, which binds as a blank.
            if (i < days + week && i >= week) {
                mN = i - week + 1;
                dayNumber[i] = mN;
            } else {
                dayNumber[i] = 0;
            }
        }
    }

    // 设置已经打卡的天数
    public void setSigns(List<String> _signs) {
        this.signs = _signs;

        // Redraws the whole grid, since any cell may gain or lose a mark.
        notifyDataSetChanged();
    }
}
