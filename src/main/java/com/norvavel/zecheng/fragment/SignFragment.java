/*
 * Shows one month as a seven-column grid and feeds it the days the server reports as signed in.
 * newInstance stores year, zero-based month and day in the arguments, and onCreateView reads them.
 * It then works out the month's length and the weekday value with SpecialCalendar, builds a
 * SignAdapter from those numbers, and only then calls getSignInfo. getSignInfo posts the month to
 * home/sign_in_days and hands the returned day strings to the adapter, while a 401 answer sends
 * the user to the login screen. setReFresh lets the owner repeat that query for the same month.
 */
package com.norvavel.zecheng.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.adapter.SignAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfoList;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.SpecialCalendar;
import com.norvavel.zecheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SignFragment extends BaseFragment {
    private View viewParent;
    private Unbinder unbinder;
    private Activity activity;
    @BindView(R.id.rv_sign)
    RecyclerView rv_sign;//签到
    /**
     * Holds the day strings from the last successful answer; it is cleared and refilled on each
     * one, so repeated refreshes replace the marks rather than add to them.
     */
    private List<String> sign;
    private SignAdapter adapter;
    private Calendar calendar;
    /**
     * Year, zero-based month and day taken from the arguments; the 0 defaults are overwritten as
     * soon as onCreateView reads the Bundle.
     */
    private int mYear = 0;
    private int mMonth = 0;

    /**
     * These getters return the argument values read in onCreateView, and 0 before that has run.
     */
    public int getmYear() {
        return mYear;
    }

    public int getmMonth() {
        return mMonth;
    }

    public int getmDay() {
        return mDay;
    }

    private int mDay = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_sign, null);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, viewParent);

        // getArguments() must be non-null here, so the fragment has to be made through newInstance
        // or given the same three keys; a missing key reads as 0.
        mYear = getArguments().getInt("year");
        mMonth = getArguments().getInt("month");
        mDay = getArguments().getInt("day");

        SpecialCalendar mCalendar = new SpecialCalendar();
        boolean isLeapYear = mCalendar.isLeapYear(mYear); //检查当前年份是否为闰年
        // mMonth is zero-based, so it is shifted by one for the day count, while getWeekdayOfMonth
        // receives it unshifted.
        int mDays = mCalendar.getDaysOfMonth(isLeapYear, mMonth + 1); //获取当前月份的天数
        int week = mCalendar.getWeekdayOfMonth(mYear, mMonth);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rv_sign.setLayoutParams(layoutParams);
        // Seven columns, so the cells SignAdapter produces wrap into rows of seven.
        rv_sign.setLayoutManager(new GridLayoutManager(activity, 7));
        // Turning nested scrolling off keeps the grid from running its own nested scroll inside an
        // enclosing scrolling parent.
        rv_sign.setNestedScrollingEnabled(false);
        // The adapter is built from the month's shape before any sign data arrives; getSignInfo
        // later only supplies the signed days through setSigns.
        adapter = new SignAdapter(activity, mDays, week, mDay, mYear, mMonth);
        rv_sign.setAdapter(adapter);

        // sign must exist before getSignInfo runs, because the success callback clears and refills
        // it.
        sign = new ArrayList<>();

        getSignInfo();
        return viewParent;
    }


    private void getSignInfo() {
        String url = "home/sign_in_days";
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        // The date is the first of the month, with the month made one-based and no zero padding:
        // for mMonth 0 it is the year followed by "-1-1", and for mMonth 10 it is the year
        // followed by "-11-1".
        map.put("date", mYear + "-" + (mMonth + 1) + "-1");
        RequestManager.getInstance(activity).requestAsyn(url, 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The answer may come after the screen is gone and its views are unbound
                if (!isAdded()) return;
                // The answer is parsed twice: first into BaseRequestInfo to read ret and msg,
                // then, on "200", into RequestInfoList<String> for the day list.
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (baseRequestInfo.ret.equals("200")) {
                    RequestInfoList<String> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfoList<String>>() {
                    });
                    // A 200 answer without data leaves the current marks in place.
                    if (requestInfo.data != null) {
                        sign.clear();
                        sign.addAll(requestInfo.data);
                        adapter.setSigns(sign);
                    }

                } else {
                    // Among the non-200 codes only "401" is acted on. It shows the server message,
                    // stores is_login as false, opens LoginActivity with from=logout and then
                    // calls AppApplication.finishAll; any other code is ignored.
                    if (baseRequestInfo.ret.equals("401")) {
                        ToastUtils.showCenterShort(activity, baseRequestInfo.msg + "");
                        DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("from", "logout");
                        startActivity(intent);
                        AppApplication.finishAll();
                    }
                }
            }

            // A failed request changes nothing, so the grid keeps whatever it showed before.
            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound rv_sign field through the Unbinder saved in onCreateView, so the view
        // must not be used after this.
        unbinder.unbind();
    }

    /**
     * Packs the three values into the arguments that onCreateView reads; month is expected
     * zero-based, since onCreateView adds one for both the day count and the request date.
     */
    public static final SignFragment newInstance(int year, int month, int day) {
        SignFragment fragment = new SignFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", day);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Repeats the request for the month already shown; the grid's day count and weekday value are
     * not recomputed, and only the signed days are replaced.
     */
    public void setReFresh() {
        getSignInfo();
    }

}
