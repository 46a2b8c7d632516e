/*
 * Shows live course categories as tabs. It fetches the category list from home/get_study using the
 * stored uid and token plus the id extra. It then builds one LiveFragment per category into a
 * ViewPager linked to the TabLayout, and selects the tab whose category id matches that extra. The
 * more button sends the list to AllLiveCateActivity for a result, and a returned position with
 * result code 1 switches the page. Both lists are filled only in the request callback, so a tap on
 * more before it arrives passes an empty list.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.LiveVPAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.LiveCateBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.fragment.LiveFragment;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfoList;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveActivity extends BaseActivity {
    @BindView(R.id.tab_live)
    TabLayout tabLayout;
    @BindView(R.id.vp_live)
    ViewPager viewPager;
    @BindView(R.id.btn_live_more)
    ImageButton btn_more;
    private Activity activity;
    /**
     * Kept in step with liveCates: entry i is built from liveCates.get(i) with position i.
     */
    private List<Fragment> fragments;
    private LiveVPAdapter vpAdapter;
    private List<LiveCateBean> liveCates;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);
        setOnTitle("直播课程");
        initView();
    }

    private void initView() {
        fragments = new ArrayList<>();
        liveCates = new ArrayList<>();
        getLiveCate();
        btn_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == btn_more) {
            Intent intent = new Intent(activity, AllLiveCateActivity.class);
            Bundle bundle = new Bundle();
            // The cast works because initView creates liveCates as an ArrayList, which is
            // Serializable.
            bundle.putSerializable("cates", (Serializable) liveCates);
            intent.putExtras(bundle);
            // Request code 1; onActivityResult checks only the result code.
            startActivityForResult(intent, 1);
        }
    }

    private void getLiveCate() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        // The same id extra is used below to choose the first tab shown.
        map.put("k_id", getIntent().getStringExtra("id"));
        RequestManager.getInstance(activity).requestAsyn("home/get_study", 1, map,
                new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        BaseRequestInfo info = JSON.parseObject(result.toString(),
                                new TypeReference<BaseRequestInfo>() {});
                        if (info.ret.equals("200")) {
                            RequestInfoList<LiveCateBean> infoList = JSON.parseObject(result.toString(),
                                    new TypeReference<RequestInfoList<LiveCateBean>>() {});
                            if (infoList.data != null) {
                                liveCates.addAll(infoList.data);
                            }
                            for (int i = 0; i < liveCates.size(); i++) {
                                fragments.add(LiveFragment.newInstance(liveCates.get(i), i));
                            }
                            vpAdapter = new LiveVPAdapter(getSupportFragmentManager(), fragments, liveCates);
                            viewPager.setAdapter(vpAdapter);
                            tabLayout.setupWithViewPager(viewPager);
                            // Setting the offscreen limit to the category count keeps every page
                            // alive when switching tabs. With zero categories, ViewPager raises a
                            // limit below 1 to 1.
                            viewPager.setOffscreenPageLimit(liveCates.size());
                            // A blank id opens the first tab. Otherwise every category is scanned
                            // and the last match wins. For example, ids "3", "7", "9" with extra
                            // "7" select page 1, and no match leaves the pager on page 0.
                            if (AppUtils.checkBlankSpace(getIntent().getStringExtra("id"))) {
                                viewPager.setCurrentItem(0);
                            } else {
                                for (int i = 0; i < liveCates.size(); i++) {
                                    if (liveCates.get(i).id.equals(getIntent().getStringExtra("id"))) {
                                        viewPager.setCurrentItem(i);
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

                    @Override
                    public void onReqFailed(String errorMsg) {
                        ToastUtils.showCenterShort(activity, "加载失败");
                    }
                });
    }

    @Override
    public void setBack() {
        super.setBack();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            // data is read without a null check, so the picker must return an intent whenever it
            // sets result code 1. A missing position selects page 0.
            viewPager.setCurrentItem(data.getIntExtra("position", 0));
        }
    }
}
