/*
 * Lists the subjects under one category chosen on the previous screen. The category arrives as a
 * serialized SubjectBean in the "projects" extra. Its name titles the page, and its id is sent as
 * cate to the subject request, whose results fill the RecyclerView. Tapping a row opens
 * TitleActivity with the category, the tapped subject and the incoming type value. The activity is
 * registered in both AppApplication activity groups, and a 401 reply sends the user back to login.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.SubjectsAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.SubjectBean;
import com.norvavel.zecheng.bean.SubjectsBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfoList;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 科目列表页面
 */
public class SubjectActivity extends BaseActivity {

    @BindView(R.id.rv_sub)
    RecyclerView recyclerView;

    private Activity activity;
    private List<SubjectsBean> subjects;
    private SubjectsAdapter adapter;

    private SubjectBean subjectBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subject);

        activity = this;
        AppApplication.addActivities(activity);
        // Also joins the question-flow activity group, in addition to the general list used by
        // finishAll.
        AppApplication.addQustionsActivities(activity);
        ButterKnife.bind(activity);

        Eyes.setStatusBarLightMode(activity, android.R.color.white);

        // This extra is required: the title and getSubjects both read fields from it directly.
        subjectBean = (SubjectBean) getIntent().getSerializableExtra("projects");

        setOnTitle("" + subjectBean.name);

        initView();
    }

    private void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        subjects = new ArrayList<>();
        adapter = new SubjectsAdapter(activity, subjects, itemOnClickListener);
        recyclerView.setAdapter(adapter);

        getSubjects();
    }

    private MyOnClickListener itemOnClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {

            Intent intent = new Intent(activity, TitleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("projects", subjectBean);
            // The row is taken from subjects, the same list the adapter displays, so the tapped
            // position matches. The cast is there because Bundle stores it as Serializable.
            bundle.putSerializable("subjects", (Serializable) subjects.get(position));
            intent.putExtras(bundle);
            // Passes the launcher's type value through unchanged, or 1 when none was supplied.
            intent.putExtra("type", getIntent().getIntExtra("type",1));
            startActivity(intent);

        }
    };

    private void getSubjects() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        // The category id selects which subjects the server returns.
        map.put("cate", subjectBean.id);

        RequestManager.getInstance(activity).requestAsyn("bank/get_subject", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {

                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {

                });

                if (info.ret.equals("200")) {

                    RequestInfoList<SubjectsBean> list = JSON.parseObject(result.toString(), new TypeReference<RequestInfoList<SubjectsBean>>() {

                    });

                    if (list.data != null) {
                        // Results are appended rather than replacing the list; getSubjects runs
                        // once from initView, so the list starts empty.
                        subjects.addAll(list.data);
                        adapter.notifyDataSetChanged();
                    }
                } else if (info.ret.equals("401")) {
                    // An expired session shows the message, clears the login flag, opens
                    // LoginActivity with from=logout and finishes every registered activity.
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();

                }
            }

            // On failure the list stays empty and a message says so.
            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtils.showCenterShort(activity, "加载失败");
            }
        });
    }

    @Override
    public void setBack() {
        // Runs the base back handling, then closes this screen.
        super.setBack();
        finish();
    }
}
