/*
 * Shows the daily check-in screen: today's date, a tap target to check in, and a pager of monthly
 * check-in calendars covering the current month and the twelve months before it. On creation the
 * pager is built oldest-first, so its last page is the current month. A request for this month's
 * check-in days then decides whether today is already marked. Tapping the check-in area posts a
 * sign-in request; on success the isSign flag and the indicator flip, the current-month page is
 * told to refresh and the day list is fetched again. Both requests send the stored uid and token,
 * and both return the user to login on a 401 reply.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.FragmentVPAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.fragment.SignFragment;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfoList;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 签到页面
 */
public class SignActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageButton btn_back;//返回

    @BindView(R.id.tv_today)
    TextView tv_today;//日期
    @BindView(R.id.layout_sign)
    RelativeLayout layout_sign;//签到
    @BindView(R.id.iv_sign)
    ImageView iv_sign;//签到状态
    @BindView(R.id.tv_sign)
    TextView tv_sign;//签到状态

    @BindView(R.id.vp_sign)
    ViewPager viewPager;//签到表

    private Activity activity;

    /**
     * Holds today's date as Calendar reports it, so the month is zero-based; every label and the
     * day-list request add one to it.
     */
    private int mYear = 0;//当前日期
    private int mMonth = 0;
    private int mDay = 0;

    private List<Fragment> fragments;
    private FragmentVPAdapter vpAdapter;

    /**
     * Set true by a successful sign-in or when today's date appears in the fetched list; only
     * initView sets it back to false.
     */
    private boolean isSign = false;

    /**
     * Replaced wholesale on each successful fetch: cleared, then refilled from the reply.
     */
    private List<String> sign;//获取的签到日期

    private int current;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign);

        activity = this;
        // Registering here lets AppApplication.finishAll close this screen when a 401 reply sends
        // the user to login.
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);

        Eyes.setStatusBarDarkMode(activity, R.color.blue);

        initView();
    }

    private void initView() {

        // Starts in the unchecked state so the indicator has content before the asynchronous
        // day-list reply arrives; getSignInfo may switch it afterwards.
        isSign = false;
        setUi();

        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);//获取年份
        mMonth = calendar.get(Calendar.MONTH);//获取月份
        mDay = calendar.get(Calendar.DATE);//获取日
        tv_today.setText(mYear + "年" + (mMonth + 1) + "月" + mDay + "日");


        fragments = new ArrayList<>();
        fragments.add(SignFragment.newInstance(mYear, mMonth, mDay));
        // Each pass steps the calendar back one month and inserts that page at index 0, so after
        // 12 passes the list holds 13 pages from oldest to newest. With mMonth 0, the first pass
        // wraps to month 11 of the previous year. Calendar.add clamps the day, so stepping back
        // from the 31st into a shorter month stores that month's last day.
        for (int i = 0; i < 12; i++) {
            calendar.add(Calendar.MONTH, -1);
            fragments.add(0, SignFragment.newInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)));
        }

        vpAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(vpAdapter);
        // With 13 pages this selects index 12, the page built from today's date.
        viewPager.setCurrentItem(fragments.size() - 1);//初始为本月

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SignFragment fragment = (SignFragment) fragments.get(position);
                // Only the current-month page carries today's exact year, month and day; every
                // earlier page is labelled with the first of its month.
                if (fragment.getmYear() == mYear && fragment.getmMonth() == mMonth && fragment.getmDay() == mDay) {
                    tv_today.setText(fragment.getmYear() + "年" + (fragment.getmMonth() + 1) + "月" + fragment.getmDay() + "日");
                } else {
                    tv_today.setText(fragment.getmYear() + "年" + (fragment.getmMonth() + 1) + "月1日");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        sign = new ArrayList<>();

        // Must come after sign is created, because the reply handler clears and refills that list.
        getSignInfo();

        btn_back.setOnClickListener(this);
        layout_sign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == btn_back) {
            finish();
        }

        if (v == layout_sign) {
            // Once isSign is true, taps are ignored, so a day already checked in is never posted
            // again from this screen.
            if (!isSign) {
                sign();
            }
        }
    }

    //签到
    private void sign() {

        // Disabling the area blocks repeat taps while the request is outstanding; both callbacks
        // re-enable it.
        layout_sign.setEnabled(false);

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));

        RequestManager.getInstance(activity).requestAsyn("home/sign_in", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {

                layout_sign.setEnabled(true);

                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {

                });

                // The server message is shown for every reply code, not only for success.
                ToastUtils.showCenterShort(activity, "" + info.msg);

                if (info.ret.equals("200")) {

                    isSign = true;
                    setUi();
                    // The last list entry is the current-month page, the only page that today's
                    // check-in changes.
                    SignFragment fragment = (SignFragment) fragments.get(fragments.size() - 1);
                    fragment.setReFresh();

                    // Fetching again brings the local sign list up to date with today's entry.
                    getSignInfo();

                } else if (info.ret.equals("401")) {
                    // A 401 reply is handled as an expired session: the login flag is cleared,
                    // LoginActivity starts with from=logout, and every activity registered with
                    // AppApplication is finished, including this one.
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();

                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                layout_sign.setEnabled(true);
            }
        });

    }


    //获取签到信息
    private void getSignInfo() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        // Always asks for the first day of today's month, with no zero padding: mMonth 2 gives
        // "<year>-3-1". This holds whichever pager page is showing.
        map.put("date", mYear + "-" + (mMonth + 1) + "-1");

        RequestManager.getInstance(activity).requestAsyn("home/sign_in_days", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {

                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });

                if (info.ret.equals("200")) {

                    RequestInfoList<String> requestInfoList = JSON.parseObject(result.toString(), new TypeReference<RequestInfoList<String>>() {

                    });

                    // A null data field leaves the previous list and flag untouched.
                    if (requestInfoList.data != null) {
                        sign.clear();
                        sign.addAll(requestInfoList.data);

                        for (int i = 0; i < sign.size(); i++) {

                            try {
                                // AppUtils splits each entry into year, month and day, and the
                                // month comes back one-based, which is why it is compared with
                                // mMonth + 1. Entries that throw ParseException are skipped.
                                int y = AppUtils.stampToYear(sign.get(i));
                                int m = AppUtils.stampToMonth(sign.get(i));
                                int d = AppUtils.stampToDay(sign.get(i));

                                // A match only turns isSign on; entries for other days never turn
                                // it off.
                                if (y == mYear && m == (mMonth + 1) && d == mDay) {
                                    isSign = true;
                                    setUi();
                                }

                            } catch (ParseException e) {
                            }
                        }
                    }
                } else if (info.ret.equals("401")) {
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();

                }
            }

            // A failed request leaves isSign and the indicator as they were.
            @Override
            public void onReqFailed(String errorMsg) {

            }
        });

    }

    //设置签到的ui
    private void setUi() {
        // The result depends only on isSign, so every caller sets the flag first.
        if (isSign) {
            iv_sign.setImageResource(R.drawable.sign3);
            tv_sign.setText("今日已签到，继续加油吧~");
        } else {
            iv_sign.setImageResource(R.drawable.sign1);
            tv_sign.setText("今日未签到，赶紧点我签到吧~");
        }
    }
}
