/*
 * Builds the study screen's tabs from a fixed first category with id "0" plus the categories
 * returned by study/get_home. Each category is shown by its own Study1Fragment in a ViewPager tied
 * to a TabLayout. initView seeds cates and starts getCate; on a 200 answer getCate creates one
 * Study1Fragment per category, with its index and category as arguments, so index 0 takes
 * Study1Fragment's getRecommend path. The more button sends the whole category list to
 * AllActivity, and a result code of 2 from it moves the pager to the returned position.
 */
package com.norvavel.zecheng.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.activity.AllActivity;
import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.adapter.StudyVPAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.StudyBean;
import com.norvavel.zecheng.bean.SubjectBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StudyFragment extends BaseFragment {

    private View viewParent;
    private Unbinder unbinder;
    private Activity activity;
    @BindView(R.id.tab_study)
    TabLayout tabLayout;//tab标签
    @BindView(R.id.btn_study_more)
    ImageButton btn_more;//更多
    @BindView(R.id.vp_study)
    ViewPager viewPager;//内容
    private FragmentManager fragmentManager;//fragment的管理器
    private StudyVPAdapter studyVPAdapter;
    /**
     * Index order here is the tab order and the position each Study1Fragment receives; element 0
     * is the fixed category added in initView.
     */
    private List<SubjectBean> cates;
    /**
     * Pages created for the category list, in the same order as cates.
     */
    private List<Study1Fragment> fragments;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_study, null);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, viewParent);
        initView();
        return viewParent;
    }

    private void initView() {
        fragments = new ArrayList<>();
        cates = new ArrayList<>();
        // Inserted before the request, so it stays at index 0 whatever the server returns,
        // including when it returns no categories.
        cates.add(0, new SubjectBean("0", "推荐"));
        getCate();
        // fragmentManager is read only in getCate's success callback, so it has to be set before
        // that answer is handled.
        fragmentManager = getChildFragmentManager();
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AllActivity.class);
                Bundle bundle = new Bundle();
                // cates is an ArrayList, which is Serializable, so the cast holds; AllActivity
                // receives every category, in tab order, including the fixed first one.
                bundle.putSerializable("cates", (Serializable) cates);
                intent.putExtras(bundle);

                // Request code 2; onActivityResult checks the result code, not this request code.
                startActivityForResult(intent, 2);
            }
        });
    }

    private void getCate() {
        String url = "study/get_home";
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn(url, 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The answer may come after the screen is gone and its views are unbound
                if (!isAdded()) return;
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (baseRequestInfo.ret.equals("200")) {
                    RequestInfo<StudyBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<StudyBean>>() {
                    });
                    // Server categories are appended after the fixed one; an answer with no cate
                    // builds only the fixed tab.
                    if (requestInfo.data != null && requestInfo.data.cate != null) {
                        cates.addAll(requestInfo.data.cate);
                    }
                    // One page per category, carrying the category and its index; index 0 sends
                    // Study1Fragment down its getRecommend path.
                    for (int i = 0; i < cates.size(); i++) {
                        Study1Fragment study1Fragment = new Study1Fragment();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cate", cates.get(i));
                        bundle.putInt("position", i);
                        study1Fragment.setArguments(bundle);

                        fragments.add(study1Fragment);
                    }
                    // The pages go through the child fragment manager, so they belong to this
                    // fragment rather than to the activity.
                    studyVPAdapter = new StudyVPAdapter(fragmentManager, fragments, cates);
                    viewPager.setAdapter(studyVPAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    // Keeping as many off-screen pages as there are categories leaves every tab
                    // alive once created, so each keeps its loaded list while the user swipes, and
                    // each tab's first request can run before it is visited.
                    viewPager.setOffscreenPageLimit(cates.size());
                    viewPager.setCurrentItem(0);
                } else {
                    // Among non-200 codes only 401 is acted on, by logging the user out to
                    // LoginActivity.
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

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request shows a toast and builds no pages, so the pager is left without
                // an adapter.
                ToastUtils.showCenterShort(activity, "加载失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            viewPager.setCurrentItem(data.getIntExtra("position", 0));
        }
    }
}
